package onboarding

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The main screen's onboarding choices: whether the user skipped the map tutorial and whether the
 * "create or join a family" onboarding is still to be offered.
 */
class OnboardingPreferences(private val preferences: SharedPreferences) {

    fun isTutorialSkipped(): Boolean = preferences.getBoolean(KEY_TUTORIAL_SKIPPED, false)

    fun setTutorialSkipped(skipped: Boolean) = preferences.edit { putBoolean(KEY_TUTORIAL_SKIPPED, skipped) }

    /** True until the family onboarding was shown once (see [markFamilyOnboardingShown]). */
    fun shouldShowFamilyOnboarding(): Boolean = !preferences.getBoolean(KEY_FAMILY_ONBOARDING_SHOWN, false)

    fun markFamilyOnboardingShown() = preferences.edit { putBoolean(KEY_FAMILY_ONBOARDING_SHOWN, true) }

    private companion object {
        const val KEY_TUTORIAL_SKIPPED = "onboarding_tutorial_skipped"
        const val KEY_FAMILY_ONBOARDING_SHOWN = "onboarding_family_shown"
    }
}
