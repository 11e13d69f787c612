package app.analytics

/**
 * The user's subscription plan, sent as the "subscription_type" user property ([value]).
 */
enum class PlanType(val value: String) {
    PREMIUM("premium"),
    FREE("free")
}
