/*
 * Reports a system error on a screen as one SYSTEM_ERROR event whose payload pairs the
 * SYSTEM_ERRORS alert type with the screen name and error label.
 */
package analytics

import app.analytics.ActionStore
import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import analytics.events.AlertType
import events.AnalyticsEvents

class ErrorScreenTracker(private val analyticsTracker: AnalyticsTracker) : ActionStore {
    override fun logSystemError(screen: String, errorLabel: String) {
        analyticsTracker.track(AnalyticsEvents.Error.SYSTEM_ERROR, GeneralEvent(AlertType.SYSTEM_ERRORS, screen, errorLabel))
    }
}
