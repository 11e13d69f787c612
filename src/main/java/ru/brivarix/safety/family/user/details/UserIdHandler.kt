/*
 * Call callback: reports the click, then asks the fragment to call the phone number's raw value.
 */
package ru.brivarix.safety.family.user.details

import phone.PhoneNumber

internal class UserIdHandler(
    private val fragment: UserDetailsFragment,
) : Function1<PhoneNumber, Unit> {

    override fun invoke(id: PhoneNumber) {
        fragment.actionController.onCallClicked()
        fragment.callUser(id.value)
    }
}
