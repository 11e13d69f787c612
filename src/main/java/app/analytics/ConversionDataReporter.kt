/*
 * Forwards conversion parameters to the tracker as an af_data_transfer custom event; the call
 * returns before the engines receive it.
 */
package app.analytics

import app.analytics2.GeneralEvent
import app.analytics2.ParamsEvent
import events.AlertType
import events.AnalyticsEvents

internal class ConversionDataReporter(private val tracker: AnalyticsTracker) {
    // Метод для репорта данных о конверсии.
    fun reportDataTransfer(params: Map<String,@JvmSuppressWildcards Any>) {
        tracker.trackNamedEvent(
            eventName = AnalyticsEvents.Custom("af_data_transfer"),
            GeneralEvent(flow = AlertType.MARKETING, eventLabel = "af_get_conversion_data"),
            ParamsEvent(params = params)
        )
    }
}
