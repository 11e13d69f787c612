package tracking

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import events.AnalyticsEvents

/**
 * Analytics of the places screens: the list of the family's places and the add/edit place screen.
 */
class TrackingViewModel(private val analyticsTracker: AnalyticsTracker) {

    /** The places list was opened. */
    fun trackScreenView() = view(PLACES_SCREEN)

    /** The add/edit place screen was opened. */
    fun trackScreenShown() = view(EDIT_SCREEN)

    /** "Add place" was tapped in the list. */
    fun trackAddPlaceClick() = event(PLACES_SCREEN, "add_place_tap")

    /** A place of the list was opened for editing. */
    fun trackPlaceEdit() = event(PLACES_SCREEN, "edit_place_tap")

    /** A place was deleted from the list. */
    fun trackPlaceDeleted() = event(PLACES_SCREEN, "place_deleted")

    /** Adding a place was refused because the free plan's place limit is reached. */
    fun trackLimitReached() = event(PLACES_SCREEN, "places_limit_reached")

    /** The location permission alert was confirmed. */
    fun trackPermissionAlertConfirmed() = event(PLACES_SCREEN, "location_permission_alert_confirm")

    /** A new or edited place was saved. */
    fun trackPlaceSaved() = event(EDIT_SCREEN, "place_saved")

    private fun view(screen: String) = analyticsTracker.track(
        event = AnalyticsEvents.ScreenEvents.VIEW,
        eventData = GeneralEvent(screen = screen)
    )

    private fun event(screen: String, label: String) = analyticsTracker.track(
        event = AnalyticsEvents.AnalyticsSection.EVENT,
        eventData = GeneralEvent(screen = screen, eventLabel = label)
    )

    private companion object {
        const val PLACES_SCREEN = "profile_settings_my_places_screen"
        const val EDIT_SCREEN = "add_new_place_screen"
    }
}
