/*
 * Persists in-app prompt state in SharedPreferences: a cancel flag, the last day run and a count
 * of run days through property delegates. A show state is stored as its int code under a fixed
 * key.
 */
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

    private var inAppCanceled: Boolean by sharedPreferences.booleanPreference()
    var lastDayRun: Date? by sharedPreferences.datePreference()
    var runDaysCount: Int by sharedPreferences.intPreference(0)

    fun setInAppShowState(value: PromptShowState) {
        sharedPreferences.edit {
            // The state is stored as its Int form and read back through PromptShowState.fromCode.
            putInt(SHOW_STATE, value.code)
        }
    }

    fun getInAppShowState(): PromptShowState =
        PromptShowState.fromCode(sharedPreferences.getInt(SHOW_STATE, 0))

    private companion object {
        const val SHOW_STATE = "InAppStorage.inAppShowState"
    }
}
