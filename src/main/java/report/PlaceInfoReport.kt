package report

import app.places.PlaceType

/**
 * Информация о месте, в котором пользователь/часы провели определённое время
 */
data class PlaceInfoReport(
    /**
     * Название места
     */
    val placeName: String,
    /**
     * Категория места
     */
    val placeCategory: PlaceType,
    /**
     * Адрес места в строковом формате
     */
    val placeAddress: String,
    /**
     * Время нахождения в месте
     */
    val placeTimeSpent: Long,
)
