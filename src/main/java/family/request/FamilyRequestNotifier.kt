/*
 * Sends analytics events for the onboarding screen where the family asks for access: one view
 * event and two tap events, for the continue button and for a toggle. Each event carries the same
 * experiment name and label.
 */
package family.request

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

class FamilyRequestNotifier(private val tracker: AnalyticsTracker) {

    private companion object {
        /**
         * Sent as the screen field of every event, while VALUE goes into localeScreen.
         */
        const val EXPERIMENT_NAME = "family_requests_access"
        const val VALUE = "Семья запрашивает доступы"
    }

    fun notifyDefault() {
        tracker.track(
            Screen.OnboardingScreen,
            ClickEvent(
                action = Action.View2,
                itemType = ItemType.ScreenItem,
                screen = EXPERIMENT_NAME,
                localeScreen = VALUE
            )
        )
    }

    fun notifyWithAction() {
        tracker.track(
            Screen.OnboardingScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Продолжить"),
                screen = EXPERIMENT_NAME,
                localeScreen = VALUE
            )
        )
    }

    /**
     * Passes the toggle's new state and its title, so each switch on the screen is reported
     * separately.
     */
    fun notifyWithToggle(isChecked: Boolean, title: String) {
        tracker.track(
            Screen.OnboardingScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ToggleItem(isChecked, title),
                screen = EXPERIMENT_NAME,
                localeScreen = VALUE
            )
        )
    }
}
