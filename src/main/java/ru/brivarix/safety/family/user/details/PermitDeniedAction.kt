package ru.brivarix.safety.family.user.details

@Suppress("TooManyFunctions")
internal class PermitDeniedAction(
    private val fragment: UserDetailsFragment
) : Function0<Unit> {

    /**
     * Reports the settings click for this screen, then calls navigateToSettings.
     */
    override fun invoke() {
        fragment.actionController.onSettingsClicked(fragment.screenTag)
        fragment.navigateToSettings()
    }
}
