/*
 * Sends one fixed click event for the map screen to the analytics tracker. It keeps no state apart
 * from the tracker.
 */
package tracking

import app.analytics.AnalyticsTracker
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.ItemType
import app.analytics2.Screen

class MapScreenAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackMapOpened() {
        // Recorded under Screen.MapScreen as a tap on the "add" icon item, with both a screen id
        // and a localized screen name.
        analyticsTracker.track(
            Screen.MapScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.IconItem("add"),
                screen = "map_main",
                localeScreen = "Карта главная",
            )
        )
    }

    companion object
}
