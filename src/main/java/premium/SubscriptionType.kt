package premium

/** The premium payment kinds are declared once, as [app.premium.SubscriptionType]. */
typealias SubscriptionType = app.premium.SubscriptionType
