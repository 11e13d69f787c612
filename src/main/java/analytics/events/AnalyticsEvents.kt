package analytics.events

/**
 * The analytics events are declared once, as [events.AnalyticsEvents]; this name points at it.
 */
typealias AnalyticsEvents = events.AnalyticsEvents
