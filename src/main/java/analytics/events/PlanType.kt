package analytics.events

/**
 * The subscription plan is declared once, as [app.analytics.PlanType]; this name points at it.
 */
typealias PlanType = app.analytics.PlanType
