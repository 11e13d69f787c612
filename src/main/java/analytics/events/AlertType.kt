package analytics.events

/**
 * The analytics flow is declared once, as [events.AlertType]; this name points at it.
 */
typealias AlertType = events.AlertType
