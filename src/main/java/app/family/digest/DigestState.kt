package app.family.digest

import app.map.GeoPoint
import app.models.GeoHistory
import app.motion.EventResult
import errors.ErrorData
import report.RoutesReport
import ru.brivarix.safety.family.places.domain.data.GroupPlace

/**
 * Sealed, so a when over DigestState without else must cover Loading, Content and Error. Content
 * is a data class: equality compares every field, including lists and maps, so any field change
 * yields a distinct state, and copy() changes single fields. Only heatMapPoints and routesReport
 * may be null; lastGeo must always be present.
 */
sealed class DigestState {
    /**
     * Состояние загрузки
     */
    object Loading : DigestState()

    /**
     * Данные для отображения контента
     *
     * @param[heatMapPoints] Данные по точкам во времени для тепловой карты
     * @param[isPremiumEnabled] Включена ли подписка
     * @param[startTime] Время начала дайджеста
     * @param[endTime] Время окончания дайджеста
     * @param[userId] id пользователя из семьи
     * @param[isGeoAlertEnabled] Включено ли гео-оповещение
     * @param[isEmptyFamily] Пуста ли семья
     * @param[isInvisibleModeEnabled] Включен ли невидимый режим
     * @param[userName] Имя пользователя
     * @param[routesToVisibility] Маршруты с их статусом (виден ли на карте или нет)
     * @param[savedPlaces] Список сохранённых мест
     * @param[allPlacesWithAddresses] Все места в виде таблицы GeoPoint-адрес
     * @param[lastGeo] Последняя локация (геоточка + адрес)
     * @param[currentLocationTime] Время текущей локации
     * @param[needFitnessPermission] Нужно ли выдавать разрешения на фитнес-данные
     * @param[isNeedGeoPermission] Нужно ли выдавать разрешения на геоданные
     * @param[isMe] Наши ли это данные
     * @param[routesReport] Отчёт по маршрутам
     */
    data class Content(
        val heatMapPoints: List<GeoHistory>?,
        val isPremiumEnabled: Boolean,
        val startTime: Long,
        val endTime: Long,
        val userId: Long,
        val isGeoAlertEnabled: Boolean,
        val isEmptyFamily: Boolean,
        val isInvisibleModeEnabled: Boolean,
        val userName: String,
        val routesToVisibility: List<Pair<EventResult.MotionEvent2, Boolean>>,
        val savedPlaces: List<GroupPlace>,
        val allPlacesWithAddresses: Map<GeoPoint, String>,
        val lastGeo: Pair<GeoPoint, String>,
        val currentLocationTime: Long,
        val needFitnessPermission: Boolean,
        val isNeedGeoPermission: Boolean,
        val isMe: Boolean,
        val routesReport: RoutesReport?
    ) : DigestState()

    /**
     * Ошибка
     *
     * @property [errorData] Данные по ошибке
     */
    data class Error(
        val errorData: ErrorData
    ) : DigestState()
}
