/*
 * Row click callback that opens the fragment's navigation-apps dialog.
 */
package ru.brivarix.safety.family.user.details

internal class ClickAction(
    private val fragment: UserDetailsFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.showNaviAppsDialog()
    }
}
