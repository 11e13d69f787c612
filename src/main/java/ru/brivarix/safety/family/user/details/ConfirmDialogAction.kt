package ru.brivarix.safety.family.user.details

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import resources.R

/**
 * Primary alert action: dismisses the dialog and opens one of two deep links,
 * chosen by [useFirstAction].
 */
class ConfirmDialogAction(
	private val useFirstAction: Boolean,
	private val fragment: UserDetailsFragment
) : (DialogInterface) -> Unit {
	override operator fun invoke(it: DialogInterface) {
		// The dialog is dismissed first, whichever branch runs.
		it.dismiss()

		// The controller is looked up only after the dialog is dismissed.
		val mainNavController = fragment.findNavController()
		// true opens the permission deep link; false opens the disable deep link.
		if (useFirstAction) {
			with(fragment) {
				navigateDeeplink(
					navController = mainNavController,
					deeplink = R.string.deep_link_user_permission
				)
			}
		} else {
			with(fragment) {
				navigateDeeplink(
					navController = mainNavController,
					deeplink = R.string.deep_link_user_disable
				)
			}
		}
	}
}
