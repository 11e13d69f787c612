package app.premium

/**
 * How the family's premium is paid: by bank card, through the SBP (faster payments) bank apps,
 * or through the mobile carrier's billing (Cdp).
 */
enum class SubscriptionType {
    Card,
    Sbp,
    Cdp
}
