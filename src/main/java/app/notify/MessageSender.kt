/*
 * Sends two analytics events for the auth screen's name-question step through the injected
 * tracker: a tap on its button and a view of the screen. Both pass the same step id, title and
 * "sms" arguments.
 */
package app.notify

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

class MessageSender(private val tracker: AnalyticsTracker) {
    fun sendContinueMessage() {
        tracker.track(
            Screen.AuthScreen,
            ClickEvent(
                Action.Tap,
                ItemType.ButtonItem(
                    text = "Продолжить",
                ),
                "what_is_your_name",
                "Как вас зовут",
                "sms"
            )
        )
    }

    /**
     * Differs from sendContinueMessage only in action and item: a View2 of the whole screen rather
     * than a Tap on a button.
     */
    fun sendNameQuestion() {
        tracker.track(
            Screen.AuthScreen,
            ClickEvent(
                Action.View2,
                ItemType.ScreenItem,
                "what_is_your_name",
                "Как вас зовут",
                "sms"
            )
        )
    }
}
