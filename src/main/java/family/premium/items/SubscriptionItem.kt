package family.premium.items

import ru.brivarix.payment.domain.SubscriptionTariff

/**
 * One tariff card of the members-limit paywall; [isChecked] marks the card the user picked.
 */
class SubscriptionItem(
    val tariff: SubscriptionTariff,
    var isChecked: Boolean = false
)
