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
			// Both events are sent before navigation; the card's event carries navArgs.isMe.
			actionController.logEvent(navArgs.isMe, "display_time")
			screenTimeAnalytics.trackProfileLinkScreenTimeTap()
			navigateSafely(
				navController = findNavController(),
				direction = UserDetailsDirections.actionUserListScreenTime(),
			)
		}
	}
}
