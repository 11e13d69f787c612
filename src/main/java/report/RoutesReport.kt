package report

import ru.brivarix.safety.family.network.dto.digest.PeriodEnum

/**
 * Дайджест отчета о местоположении, пройденном расстоянии, количестве шагов за определённый период
 */
data class RoutesReport(
    /**
     * Расстояние, пройденное пользователем/часами
     */
    val distance: String,
    /**
     * Период времени, отчёт за который мы хотим получить
     */
    val period: PeriodEnum,
    val lastGeoDate: Long,
    val distanceDif: Double,
    val formattedDistanceDiff: String,
    /**
     * Количество шагов, пройденное пользователем или часами
     */
    val steps: Int,
    val lastStepsDate: Long,
    val placeReport: PlaceInfoReport?,
)
