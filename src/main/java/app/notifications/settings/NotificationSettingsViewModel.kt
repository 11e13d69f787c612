/*
 * Loads the group members other than the current user, the group's places and the server
 * notification settings, then publishes one enabled flag per member for battery and one per place
 * through a StateFlow. loadSettings has to run first, because until then users and places are
 * empty and a toggle publishes empty maps. Each toggle edits the cached settings in memory,
 * publishes the change at once, and then sends the whole settings object to the repository.
 */
package app.notifications.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.error.ErrorData
import app.error.ErrorHandler
import app.preferences.UserPreferences
import app.userview.UserData
import app.viewmodel.BaseViewModel
import com.google.gson.Gson
import family.group.FamilyRepository
import family.places.PlaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.brivarix.safety.family.network.dto.notification.NotificationSettingsDto
import ru.brivarix.safety.family.network.dto.notification.SettingBattery
import ru.brivarix.safety.family.network.dto.notification.SettingPlace
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import safety.family.notification.NotificationSettingsRepository

class NotificationSettingsViewModel(
    private val familyRepository: FamilyRepository,
    private val placesRepository: PlaceRepository,
    private val notificationsSettingsRepository: NotificationSettingsRepository,
    private val appLocalStorage: UserPreferences,
    private val gson: Gson,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {
    val finishEvent = MutableLiveData<Unit?>()

    /**
     * Starts as Loading, then holds Content from publishSettings or Error from errorCollector.
     */
    private val mutableState = MutableStateFlow<SettingsState>(SettingsState.Loading)
    private val errorCollector: suspend (error: ErrorData) -> Unit = { error ->
        mutableState.emit(SettingsState.Error(error))
    }

    val state = mutableState.asStateFlow()

    private var users: List<UserData> = emptyList()
    private var places: List<GroupPlace> = emptyList()
    /**
     * Stays empty until loadSettings fetches it, and each toggle replaces it with an edited copy.
     */
    private var settings = NotificationSettingsDto(emptyList(), emptyList(), emptyList())

    /**
     * If hasOtherMembers reports no active group, finishEvent fires and members, places and settings
     * are never loaded.
     */
    fun loadSettings() = safeLaunch(errorCollector) {
        val isActiveGroup = familyRepository.hasOtherMembers()
        if (!isActiveGroup) {
            finishEvent.value = Unit
            return@safeLaunch
        }

        // Leaves out the current user, so the battery map never contains them.
        users = familyRepository.getMembers().filter { !it.isMe }
        // Without a groupId the place list is empty instead of failing.
        places = familyRepository.groupId?.let { placesRepository.loadPlaces(it.toLong()) } ?: emptyList()
        settings = notificationsSettingsRepository.getSettings()

        publishSettings()
    }

    /**
     * The first block applies !enabled and republishes, which undoes the edit. The second block
     * publishes before updateSettings, so the screen shows the new value without waiting for the
     * server.
     */
    fun toggleBatterySetting(userId: Long, enabled: Boolean) = safeLaunch({
        updateBatterySetting(userId, !enabled)
        publishSettings()
    }) {
        updateBatterySetting(userId, enabled)
        publishSettings()

        notificationsSettingsRepository.updateSettings(settings)
    }

    fun togglePlaceSetting(placeId: Long, enabled: Boolean) = safeLaunch({
        updatePlaceSetting(placeId, !enabled)
        publishSettings()
    }) {
        updatePlaceSetting(placeId, enabled)
        publishSettings()

        notificationsSettingsRepository.updateSettings(settings)
    }

    private suspend fun publishSettings() {
        // A member with no server entry counts as enabled. For example, an entry saying user 7 is
        // disabled, with members 7 and 8, gives {7=false, 8=true}.
        val battery = users.associateWith { user ->
            settings.battery.firstOrNull { it.userId == user.id }?.isDisabled?.not() ?: true
        }

        // This local map shadows the field of the same name, and places with no entry also default
        // to true.
        val places = places.associateWith { place ->
            settings.places.firstOrNull { it.placeId == place.id }?.isDisabled?.not() ?: true
        }

        // The emit runs in a new coroutine on Main, so publishSettings can return before the state
        // changes.
        viewModelScope.launch(Dispatchers.Main) {
            mutableState.emit(SettingsState.Content(battery, places))
        }
    }

    /**
     * Replaces the member's entry, or adds one when the server list has none for [userId].
     */
    private fun updateBatterySetting(userId: Long, enabled: Boolean) {
        // Filtering and then appending keeps one entry per userId and moves it to the end of the
        // list. enabled is stored negated, so publishSettings reads it back unchanged.
        settings =
            settings.copy(battery = settings.battery.filter { it.userId != userId } + SettingBattery(userId, !enabled))

        // Battery settings are kept locally under the user notifications key.
        appLocalStorage.token = gson.toJson(settings.battery.associate { it.userId to !it.isDisabled })
    }

    /**
     * Replaces the place's entry, or adds one when the server list has none for [placeId].
     */
    private fun updatePlaceSetting(placeId: Long, enabled: Boolean) {
        // Follows the same replace-or-append rule as the battery list, keyed by placeId.
        settings =
            settings.copy(places = settings.places.filter { it.placeId != placeId } + SettingPlace(placeId, !enabled))

        // Place settings are kept locally under the place notifications key.
        appLocalStorage.email = gson.toJson(settings.places.associate { it.placeId to !it.isDisabled })
    }

}
