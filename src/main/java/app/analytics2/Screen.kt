/*
 * Sealed set of screen identifiers, each carrying a fixed name string.
 */
package app.analytics2

sealed class Screen(val name: String) {
    object AuthScreen : Screen("auth")
    object OnboardingScreen : Screen("onboarding")
    object MapScreen : Screen("map")
}
