/*
 * Asks the fragment to request location, reporting no click first, unlike PermitGrantedAction.
 */
package ru.brivarix.safety.family.user.details

@Suppress("TooManyFunctions")
internal class PermitRequestAction(
    private val fragment: UserDetailsFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.requestLocation()
    }
}
