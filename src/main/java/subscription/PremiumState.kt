package subscription

/** The premium screen's states are declared once, as [app.premium.PremiumState2]. */
typealias PremiumState = app.premium.PremiumState2
