package app.family.digest

import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo
import ru.brivarix.safety.family.user.details.data.MotionLocation

/**
 * Sealed, so a when over DigestAction without else must cover every subclass, and adding one
 * breaks such branches at compile time. Actions without payload are singleton objects; the rest
 * are data classes, so two actions with equal payloads compare equal and can be copied.
 */
sealed class DigestAction {
    /**
     * Обновить все данные по действию
     */
    object RefreshAction : DigestAction()

    /**
     * Изменение выбранных пользователей семьи
     */
    data class NewSelectedUserAction(val family: Map<DigestUserInfo, Boolean>) : DigestAction()

    /**
     * Изменение времени дайджеста
     *
     * @param[firstTime]
     * Время начала дайджеста в формате миллисекунд
     * @param[endTime]
     * Время конца дайджеста в формате миллисекунд
     */
    data class UpdateTimePeriodAction(val firstTime: Long, val endTime: Long) : DigestAction()

    /**
     * Открыть экран помощи по геолокации
     *
     * @param[userId] id пользователя, для которого открываем экран
     */
    data class OpenGeoImproveHelpScreen(val userId: Long) : DigestAction()

    /**
     * Выбор нового времени дайджеста
     *
     * @param[timeStartInMillis]
     * Время начала дайджеста в формате миллисекунд
     * @param[timeEndInMillis]
     * Время конца дайджеста в формате миллисекунд
     */
    data class OpenDigestTimeSelectorScreen(
        val isPremiumEnabled: Boolean,
        val timeStartInMillis: Long,
        val timeEndInMillis: Long
    ) : DigestAction()

    /**
     * Открыть полноразмерную карту маршрутов
     */
    data class OpenFullScreenRouteMapDialog(val locations: List<MotionLocation>) : DigestAction()

    /**
     * Закрыть экран
     */
    object CloseAction : DigestAction()

    /**
     * Действие назад.
     */
    object BackAction : DigestAction()

    /**
     * Действие закрытия дайджеста
     */
    object DismissAction : DigestAction()
}
