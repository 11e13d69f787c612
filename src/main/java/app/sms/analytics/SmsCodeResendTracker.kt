package app.sms.analytics

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

class SmsCodeResendTracker(private val analyticsTracker: AnalyticsTracker) {

    fun trackResendSmsCode() {
        // These strings are reported event values, not screen text; changing them changes what
        // analytics receives.
        val event = ClickEvent(
            action = Action.Tap,
            item = ItemType.ButtonItem("Запросить код повторно"),
            actionType = "enter_sms_code",
            category = "Код из смс",
            subcategory = "sms"
        )
        analyticsTracker.track(Screen.AuthScreen, event)
    }
}
