package ru.brivarix.safety.family.user.details

import androidx.navigation.fragment.findNavController
import app.extensions.navigateSafely

/**
 * Action that reports the "display_time" event and navigates to the screen time screen.
 *
 * This class implements a function interface pattern to perform navigation
 * to the screen time screen.
 */
class ScreenTimeNavigator(
	private val fragment: UserDetailsFragment
) : () -> Unit {
	override operator fun invoke() {
		with(fragment) {
			// The event and the load both run before navigation, and the event carries
			// navArgs.isIncomingSos.
			actionController.trackEvent(navArgs.isIncomingSos, "display_time")
			alertsLoader.load()
			navigateSafely(
				navController = findNavController(),
				direction = UserDetailsDirections.actionUserListScreenTime(),
			)
		}
	}
}
