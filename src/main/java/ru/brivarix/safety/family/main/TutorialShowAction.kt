/*
 * Shows the tutorial overlay in the main screen's child fragment manager, using steps built for a
 * screen point, a map location and an optional user.
 */
package ru.brivarix.safety.family.main

import app.family2.MainScreenUserInfo
import app.map.FloatPoint
import app.map.GeoPoint
import ru.brivarix.safety.tutorial.ui.TutorialOverlayFragment
import tutorial.showTutorial

internal class TutorialShowAction(
    private val tutorialFragment: TutorialOverlayFragment,
    private val screen: MainScreenFragment,
    private val point: FloatPoint,
    private val location: GeoPoint,
    private val user: MainScreenUserInfo?
) : () -> Unit {
    override fun invoke() {
        tutorialFragment.showTutorial(
            screen.childFragmentManager,
            screen.getTutorialSteps(point, location, user?.userId)
        )
        // The finish callback is attached after showing, so completing the tutorial hands control
        // back to the main screen's navigator.
        tutorialFragment.setOnFinish(TutorialDismissAction(screen))
    }
}
