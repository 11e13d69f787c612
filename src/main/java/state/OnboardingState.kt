package state

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Whether the user went through the onboarding screens. Without access, the main screen sends a
 * user who completed onboarding to login, and everyone else to onboarding.
 */
class OnboardingState(private val preferences: SharedPreferences) {

    fun hasCompletedOnboarding(): Boolean = preferences.getBoolean(KEY_COMPLETED, false)

    fun markCompleted() = preferences.edit { putBoolean(KEY_COMPLETED, true) }

    private companion object {
        const val KEY_COMPLETED = "onboarding_completed"
    }
}
