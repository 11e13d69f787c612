package ru.brivarix.safety.family.user.details

/**
 * Action that reloads data by ID.
 */
class ReloadByIdAction(
	private val fragment: UserDetailsFragment,
	private val id: Long
) : () -> Unit {
	/**
	 * The id is fixed at construction, so every call reloads the same one.
	 */
	override operator fun invoke() {
		fragment.loadMotionsOf(id)
	}
}
