package ru.brivarix.safety.family.user.details

import resources.R
import ru.brivarix.safety.core.fragment.alert.AlertModel

/**
 * Configures the alert with title, message, and button texts.
 *
 * This class implements a function interface pattern to configure an AlertModel
 * with the primary and secondary actions.
 */
class AlertConfigurator(
	private val title: String,
	private val message: String,
	private val fragment: UserDetailsFragment,
	private val useFirstAction: Boolean
) : (AlertModel) -> Unit {
	override operator fun invoke(model: AlertModel) {
		with(model) {
			setTitle(title)
			setMessage(message)

			// The "stop" button's target deep link depends on useFirstAction.
			setPrimaryAction(
				text = fragment.getString(R.string.global_action_stop),
				action = ConfirmDialogAction(useFirstAction, fragment)
			)
			// Cancel does more than close the dialog: it opens the delete deep link.
			setSecondaryAction(
				text = fragment.getString(R.string.global_cancel),
				action = SecondaryDialogAction(fragment)
			)
		}
	}
}
