package app.alerts

/**
 * The notification banner type is declared once, as [alerts.AlertType]; this name points at it.
 */
typealias AlertType = alerts.AlertType
