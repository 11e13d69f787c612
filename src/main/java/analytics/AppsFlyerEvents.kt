/*
 * Sends one fixed AppsFlyer-style event name to the analytics engine for each user action, with no
 * parameters attached.
 */
package analytics

import app.analytics.AnalyticsEngine

class AppsFlyerEvents(private val engine: AnalyticsEngine) {
    fun logAddToWishlist() {
        engine.trackEvent("af_add_to_wishlist")
    }

    fun logInvite() {
        engine.trackEvent("af_invite")
        // Both invite methods also send af_invite_any, so that one event counts invites of either
        // kind.
        engine.trackEvent("af_invite_any")
    }

    fun logInviteFeature() {
        engine.trackEvent("af_invite_feature")
        engine.trackEvent("af_invite_any")
    }

    fun logScreenTime() {
        engine.trackEvent("af_screen_time")
    }

    fun logListView() {
        engine.trackEvent("af_list_view")
    }

    fun logContentView() {
        engine.trackEvent("af_content_view")
    }
}
