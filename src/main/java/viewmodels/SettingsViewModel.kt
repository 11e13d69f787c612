package viewmodels

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import app.error.ErrorHandler
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import geo.location.GeoRepository
import timber.log.Timber

/**
 * Notification side of the main screen: addresses on member cards, which in-app notifications were
 * already shown, and whether the user must be sent to the notification settings.
 */
class SettingsViewModel(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val geoRepository: GeoRepository,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /** The address of the point; empty when it cannot be resolved. */
    fun addressOf(latitude: Double, longitude: Double): LiveData<String> = androidx.lifecycle.liveData {
        val address = try {
            geoRepository.getAddressText(latitude, longitude).orEmpty()
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
        emit(address)
    }

    /** Records the notification (by its hash) as shown, so it is not shown again. */
    fun markShown(notification: Any): LiveData<ViewState<Unit>> = runOperation {
        val shown = preferences.getStringSet(KEY_SHOWN, emptySet()).orEmpty()
        preferences.edit { putStringSet(KEY_SHOWN, shown + notification.hashCode().toString()) }
        postSuccess(Unit)
    }

    /**
     * True once, when the app's notifications are switched off on a system without the runtime
     * notification permission; the notice is then recorded as given.
     */
    fun settingsNotice(): LiveData<ViewState<Boolean>> = runOperation {
        val given = preferences.getBoolean(KEY_NOTICE_GIVEN, false)
        val disabled = !NotificationManagerCompat.from(context).areNotificationsEnabled()
        val notice = !given && disabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        if (notice) preferences.edit { putBoolean(KEY_NOTICE_GIVEN, true) }
        postSuccess(notice)
    }

    /** True from Android 13 on while the notification permission is not granted. */
    fun shouldAskNotifications(): LiveData<ViewState<Boolean>> = runOperation {
        postSuccess(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED,
        )
    }

    private companion object {
        const val KEY_SHOWN = "main_shown_notifications"
        const val KEY_NOTICE_GIVEN = "main_settings_notice_given"
    }
}
