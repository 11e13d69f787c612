package router

/** The tariff and payment-method source is declared once, as [payment.CardPaymentRouter]. */
typealias CardPaymentRouter = payment.CardPaymentRouter
