/*
 * Shows the fragment's warning for the stored id when invoked.
 */
package ru.brivarix.safety.family.user.details

@Suppress("TooManyFunctions")
internal class WarningAction(
    private val fragment: UserDetailsFragment,
    private val id: Long
) : Function0<Unit> {

    override fun invoke() {
        fragment.showWarning(id)
    }
}
