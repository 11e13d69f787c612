/*
 * Reports the allow click with the screen tag, then asks the fragment to request location.
 */
package ru.brivarix.safety.family.user.details

@Suppress("TooManyFunctions")
internal class PermitGrantedAction(
    private val fragment: UserDetailsFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.actionController.onAllowClicked(fragment.screenTag)
        fragment.requestLocation()
    }
}
