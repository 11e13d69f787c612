package ru.brivarix.safety.family.user.details

import model.UserId

internal class UserIdHandler(
    private val fragment: UserDetailsFragment,
) : Function1<UserId, Unit> {

    /**
     * The call click is reported before the call to id.value starts.
     */
    override fun invoke(id: UserId) {
        fragment.actionController.onCallClicked()
        fragment.callUser(id.value)
    }
}
