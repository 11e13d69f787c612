package state

import auth.AuthStore

/**
 * Whether the user went through the onboarding screens: the start permission list completes it
 * (PermissionListViewModel.completeOnboarding sets the registration flag this reads). Without
 * access, the main screen sends a user who completed onboarding to login, and everyone else to
 * onboarding.
 */
class OnboardingState(private val authStore: AuthStore) {

    fun hasCompletedOnboarding(): Boolean = authStore.isPostRegistrationComplete
}
