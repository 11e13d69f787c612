package app.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import prefs.booleanPreference

class OnboardingPreferences(private val preferences: SharedPreferences) : ExtendedPreferences {

    private var paywallShown: Boolean by booleanPreference(preferences)

    private var storyOnboardingWasShown: Boolean by booleanPreference(preferences)

    override fun clear() {
        // Removes every key in this preferences file, not only the flags declared here.
        preferences.edit { clear() }
    }

    /**
     * Defaults to false until written.
     */
    override fun isAnonymous() = paywallShown
}
