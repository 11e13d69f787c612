/*
 * Sends one analytics tap event for the starter screen's start button, filed under the auth
 * screen, after a half-second delay rather than at once.
 */
package app.analytics4

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen
import app.phone.DelayedExecutor

class StarterScreenAnalytics (private val tracker: AnalyticsTracker) {
    fun trackStarterScreen() {
        // A new executor with a 500 ms delay is built on every call, so two calls schedule two
        // separate events.
        DelayedExecutor(delayMillis = 500).runDelayed {
            tracker.track(
                Screen.AuthScreen,
                ClickEvent(
                    action = Action.Tap,
                    itemType = ItemType.ButtonItem(text = "Начать"),
                    screen = "starter_screen",
                    localeScreen = "Стартовый Экран"
                )
            )
        }
    }
}
