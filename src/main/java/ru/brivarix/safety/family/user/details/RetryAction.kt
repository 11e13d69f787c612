/*
 * Retry button callback: reports the click for the fragment's screen tag, then navigates to
 * settings.
 */
package ru.brivarix.safety.family.user.details

internal class RetryAction(
    private val fragment: UserDetailsFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.actionController.onRetryClicked(fragment.screenTag)
        fragment.navigateToSettings()
    }
}
