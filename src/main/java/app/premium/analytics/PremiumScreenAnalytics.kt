/*
 * Sends analytics for the premium offer screen and the partner promo popup through
 * AnalyticsTracker. Each method sends one event under the PREMIUM_SUBSCRIPTION flow: views use
 * PREMIUM_SCREEN or PROMO_POPUP, while taps use TRY_PREMIUM. Promo events carry the promo string,
 * so events can be grouped per offer.
 */
package app.premium.analytics

import analytics.AppsFlyerEvents
import app.analytics.AnalyticsTracker
import app.analytics.events.AlertType
import events.AnalyticsEvents
import app.analytics2.GeneralEvent

class PremiumScreenAnalytics(
    private val analyticsTracker: AnalyticsTracker,
    private val appsFlyerAnalytics: AppsFlyerEvents,
) {
    /**
     * The tap adds an eventLabel to the screen name, so it stays apart from the view event of the
     * same screen.
     */
    fun trackPremiumCloseTap() = analyticsTracker.track(
        event = AnalyticsEvents.AnalyticsSection.TRY_PREMIUM,
        eventData = GeneralEvent(
            flow = AlertType.PREMIUM_SUBSCRIPTION,
            screen = "try_premium_screen",
            eventLabel = "close_current_screen_tap",
        ),
    )

    fun trackPremiumScreenShown() = analyticsTracker.track(
        event = AnalyticsEvents.ScreenEvents.PREMIUM_SCREEN,
        eventData = GeneralEvent(
            flow = AlertType.PREMIUM_SUBSCRIPTION,
            screen = "try_premium_screen",
        ),
    )

    /**
     * Uses the screen view event with its own screen name, so a successful subscription counts as
     * a separate view.
     */
    fun trackSubscribedSuccess() = analyticsTracker.track(
        event = AnalyticsEvents.ScreenEvents.PREMIUM_SCREEN,
        eventData = GeneralEvent(
            flow = AlertType.PREMIUM_SUBSCRIPTION,
            screen = "premium_subscribed_success_screen",
        ),
    )

    fun trackPromoPopupShown(promo: String) = analyticsTracker.track(
        event = AnalyticsEvents.PromoEvents.PROMO_POPUP,
        eventData = GeneralEvent(
            flow = AlertType.PREMIUM_SUBSCRIPTION,
            eventLabel = "partner_promo_offer_popup",
            promo = promo,
        ),
    )

    /**
     * The popup name matches the eventLabel of trackPromoPopupShown, which ties taps to that
     * popup.
     */
    fun trackPromoActivateTap(promo: String) = analyticsTracker.track(
        event = AnalyticsEvents.AnalyticsSection.TRY_PREMIUM,
        eventData = GeneralEvent(
            flow = AlertType.PREMIUM_SUBSCRIPTION,
            eventLabel = "activate_button_tap",
            popup = "partner_promo_offer_popup",
            promo = promo,
        ),
    )

    /**
     * Close tap on the promo popup; only the label differs from the activate tap.
     */
    fun trackPromoPopupClose(promo: String) = analyticsTracker.track(
        event = AnalyticsEvents.AnalyticsSection.TRY_PREMIUM,
        eventData = GeneralEvent(
            flow = AlertType.PREMIUM_SUBSCRIPTION,
            eventLabel = "close_popup",
            popup = "partner_promo_offer_popup",
            promo = promo,
        ),
    )
}
