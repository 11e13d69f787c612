package events

/**
 * The named analytics events. [name] is what the engines send as the event name; each event's
 * name is its identifier in lower snake case. A category object is itself an event and holds its
 * more specific events.
 */
sealed class AnalyticsEvents(val name: String) {

    /** An event named at the call, e.g. AppsFlyer's conversion-data event. */
    class Custom(name: String) : AnalyticsEvents(name)

    /** Taps and closes. */
    object AnalyticsSection : AnalyticsEvents("analytics_section") {
        object EVENT : AnalyticsEvents("event")
        object TRY_PREMIUM : AnalyticsEvents("try_premium")
    }

    /** Family events: SOS sending steps, incoming alerts, permission answers. */
    object FamilyEvents : AnalyticsEvents("family_events") {
        object PERMISSION : AnalyticsEvents("permission")
    }

    /** Screen views. */
    object ScreenEvents : AnalyticsEvents("screen_events") {
        object VIEW : AnalyticsEvents("view")
        object PREMIUM_SCREEN : AnalyticsEvents("premium_screen")
    }

    object PromoEvents : AnalyticsEvents("promo_events") {
        object PROMO_POPUP : AnalyticsEvents("promo_popup")
    }

    object Error : AnalyticsEvents("error") {
        object SYSTEM_ERROR : AnalyticsEvents("system_error")
    }

    /** Popup and alert views. */
    object Shown : AnalyticsEvents("shown")

    object Family : AnalyticsEvents("family")

    object FamilyDialogText : AnalyticsEvents("family_dialog_text")

    object AddMember : AnalyticsEvents("add_member")

    object JoinEvents : AnalyticsEvents("join_events")

    object CodeEvents : AnalyticsEvents("code_events")

    object PushEvents : AnalyticsEvents("push_events")
}
