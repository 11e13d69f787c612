/*
 * Sends login-screen analytics through the injected tracker. Every event is filed under
 * Screen.AuthScreen and carries the same screen and localeScreen values, so the three events
 * differ only in action, item type and auth method.
 */
package auth.analytics

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

class AuthAnalytics(private val tracker: AnalyticsTracker) {
    companion object

    /**
     * Reports a View2 action on the screen item rather than a tap, with the sms auth method.
     */
    fun trackSmsLogin(){
        tracker.track(
            Screen.AuthScreen,
            ClickEvent(
                action = Action.View2,
                itemType = ItemType.ScreenItem,
                screen = "enter_phone_number",
                localeScreen = "Введите номер телефона",
                authMethod = "sms",
            )
        )
    }

    /**
     * Reports a tap on the named button with the mobileID auth method.
     */
    fun trackMobileIdLogin(){
        tracker.track(
            Screen.AuthScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Войти через Мобильный ID"),
                screen = "enter_phone_number",
                localeScreen = "Введите номер телефона",
                authMethod = "mobileID",
            )
        )
    }
    /**
     * Reports a tap on the continue button. Like trackSmsLogin, it is tagged with the sms auth
     * method.
     */
    fun trackContinue(){
        tracker.track(
            Screen.AuthScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Продолжить"),
                screen = "enter_phone_number",
                localeScreen = "Введите номер телефона",
                authMethod = "sms",
            )
        )
    }
}
