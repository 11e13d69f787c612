/*
 * Holds the screen's state: Loading, Content with battery flags per member and flags per place
 * where true means enabled, or Error carrying ErrorData.
 */
package app.notifications.settings

import app.error.ErrorData
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import app.userview.UserData

sealed class SettingsState{
    object Loading : SettingsState()

    data class Content(
        val usersBatteryNotificationsSettings: Map<UserData, Boolean>,
        val placesNotificationsSettings: Map<GroupPlace, Boolean>,
    ) : SettingsState()

    data class Error(val errorData: ErrorData) : SettingsState()

}
