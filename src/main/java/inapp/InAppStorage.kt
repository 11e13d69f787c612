package inapp

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Date
import prefs.booleanPreference
import prefs.datePreference
import prefs.intPreference
import prompt.PromptShowState

class InAppStorage(
    private val sharedPreferences: SharedPreferences
) {

    private var inAppCanceled: Boolean by booleanPreference(sharedPreferences)
    var lastDayRun: Date? by datePreference(sharedPreferences)
    var runDaysCount: Int by intPreference(sharedPreferences, 0)

    fun setInAppShowState(value: PromptShowState) {
        sharedPreferences.edit {
            // The state is stored as its Int form and read back through PromptShowState.fromInt.
            putInt(SHOW_STATE, value.toInt())
        }
    }

    fun getInAppShowState(): PromptShowState =
        PromptShowState.fromInt(sharedPreferences.getInt(SHOW_STATE, 0))

    private companion object {
        const val SHOW_STATE = "InAppStorage.inAppShowState"
    }
}
