/*
 * Holds onboarding flags in a SharedPreferences instance and can wipe that storage.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import prefs.booleanPreference

class OnboardingPreferences(private val preferences: SharedPreferences) : ExtendedPreferences {

    private var paywallShown: Boolean by preferences.booleanPreference()

    private var storyOnboardingWasShown: Boolean by preferences.booleanPreference()

    override fun clear() {
        // Removes every entry in the given SharedPreferences, including keys written by any other
        // class that uses the same instance.
        preferences.edit { clear() }
    }

    /**
     * Reads the paywallShown flag.
     */
    override fun isAnonymous() = paywallShown
}
