package auth.tracking

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

/**
 * Every event here is reported on the auth screen with the same category, label and param, so only
 * the action and the item tell them apart.
 */
class MobileIdTracker(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Reported as a screen view rather than a tap.
     */
    fun trackEnterWithMobileId() {
        analyticsTracker.track(
            screen = Screen.AuthScreen,
            event = ClickEvent(
                itemType = Action.View2,
                item = ItemType.ScreenItem,
                category = enterWithMobileId,
                label = screenTitle,
                param = mobileID
            )
        )
    }

    fun trackRepeatRequest() {
        analyticsTracker.track(
            screen = Screen.AuthScreen,
            event = ClickEvent(
                itemType = Action.Tap,
                item = ItemType.ButtonItem(getRepeatRequestTitle),
                category = enterWithMobileId,
                label = screenTitle,
                param = mobileID
            )
        )
    }

    fun trackLoginWithSmsCode() {
        analyticsTracker.track(
            screen = Screen.AuthScreen,
            event = ClickEvent(
                itemType = Action.Tap,
                item = ItemType.ButtonItem(loginWithSmsCode),
                category = enterWithMobileId,
                label = screenTitle,
                param = mobileID
            )
        )
    }

    /**
     * These strings are sent as analytics values, so editing one, including the screen-facing
     * text, changes what is recorded.
     */
    private companion object {

        const val enterWithMobileId: String = "enter_with_mobile_id"
        const val screenTitle: String = "Вход через Mobile ID"
        const val mobileID: String = "mobileID"
        const val getRepeatRequestTitle: String = "Повторить запрос"
        const val loginWithSmsCode: String = "Войти при помощи SMS-код"
    }
}
