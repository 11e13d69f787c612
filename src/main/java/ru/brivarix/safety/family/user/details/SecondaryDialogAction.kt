package ru.brivarix.safety.family.user.details

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import resources.R

/**
 * Secondary alert action: dismisses the dialog and opens the delete deep link.
 */
class SecondaryDialogAction(
	private val fragment: UserDetailsFragment
) : (DialogInterface) -> Unit {
	override operator fun invoke(listener: DialogInterface) {
		// The dialog closes first, then the delete link opens with no further confirmation here.
		listener.dismiss()
		fragment.navigateDeeplink(fragment.findNavController(), R.string.deep_link_user_delete)
	}
}
