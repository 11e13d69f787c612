/*
 * Reports a tap on the resend SMS code button as a click event for the SMS code entry screen,
 * under the authentication screen.
 */
package app.sms.analytics

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

class SmsCodeResendTracker(private val analyticsTracker: AnalyticsTracker) {

    fun trackResendSmsCode() {
        // Every field is fixed, so each call sends an identical event.
        val event = ClickEvent(
            action = Action.Tap,
            itemType = ItemType.ButtonItem("Запросить код повторно"),
            screen = "enter_sms_code",
            localeScreen = "Код из смс",
            authMethod = "sms"
        )
        analyticsTracker.track(Screen.AuthScreen, event)
    }
}
