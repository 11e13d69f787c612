package config

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.viewstate.ViewState
import errors.ErrorHandler
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.network.dto.update.UpdateInfoDto

/**
 * In-app update settings of the remote config (`force_update`): whether update checks run at all
 * and whether this build may offer a flexible update. Each call reads the remote config again.
 */
class AppConfig(
    private val context: Context,
    private val configStore: FamilyConfigStore,
    private val errorHandler: ErrorHandler,
) {

    /** True unless the remote config disables update checks. */
    fun isUpdateCheckEnabled(): LiveData<ViewState<Boolean>> = load { info -> !info.isDisabled }

    /**
     * True when checks are enabled and the installed version is older than the remote
     * `flexibleUpdateVersion` (dotted versions compared part by part, e.g. 1.9 < 1.26).
     */
    fun isFlexibleUpdateAllowed(): LiveData<ViewState<Boolean>> = load { info ->
        !info.isDisabled && compareVersions(installedVersion(), info.flexibleUpdateVersion) < 0
    }

    /** The whole `force_update` entry, for the main screen's choice between a forced and an optional update. */
    fun updateInfo(): LiveData<ViewState<UpdateInfoDto>> = load { info -> info }

    private fun <T> load(
        check: (UpdateInfoDto) -> T,
    ): LiveData<ViewState<T>> = liveData {
        val state = try {
            ViewState.Result(check(configStore.fetchSchedule()))
        } catch (e: Exception) {
            ViewState.Loaded<T>(errorHandler.handle(e))
        }
        emit(state)
    }

    private fun installedVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"

    /** Negative when [a] is older than [b]; parts that are not numbers count as 0. */
    private fun compareVersions(a: String, b: String): Int {
        val left = a.split('.').map { it.toIntOrNull() ?: 0 }
        val right = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 } - right.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
