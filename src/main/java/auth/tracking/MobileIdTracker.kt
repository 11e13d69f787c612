/*
 * Reports three moments of the Mobile ID sign-in step to the analytics tracker as ClickEvents
 * built from private constants: a View2 on a screen item when the step is entered, and Tap events
 * on the repeat-request and SMS-code buttons, each labelled by its title. The class holds no state
 * besides the injected tracker, so its methods can run in any order and as often as needed.
 */
package auth.tracking

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

/**
 * Every event here is reported on the auth screen with the same screen, locale screen and auth method, so only
 * the action and the item tell them apart.
 */
class MobileIdTracker(private val analyticsTracker: AnalyticsTracker) {

    fun trackEnterWithMobileId() {
        analyticsTracker.track(
            screen = Screen.AuthScreen,
            event = ClickEvent(
                action = Action.View2,
                itemType = ItemType.ScreenItem,
                screen = enterWithMobileId,
                localeScreen = screenTitle,
                authMethod = mobileID
            )
        )
    }

    fun trackRepeatRequest() {
        analyticsTracker.track(
            screen = Screen.AuthScreen,
            event = ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem(getRepeatRequestTitle),
                screen = enterWithMobileId,
                localeScreen = screenTitle,
                authMethod = mobileID
            )
        )
    }

    fun trackLoginWithSmsCode() {
        analyticsTracker.track(
            screen = Screen.AuthScreen,
            event = ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem(loginWithSmsCode),
                screen = enterWithMobileId,
                localeScreen = screenTitle,
                authMethod = mobileID
            )
        )
    }

    private companion object {

        const val enterWithMobileId: String = "enter_with_mobile_id"
        /**
         * The screen title and both button labels are literal Russian text, so changing their
         * wording changes the values reported to analytics.
         */
        const val screenTitle: String = "Вход через Mobile ID"
        const val mobileID: String = "mobileID"
        const val getRepeatRequestTitle: String = "Повторить запрос"
        const val loginWithSmsCode: String = "Войти при помощи SMS-код"
    }
}
