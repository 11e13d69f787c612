package family.premium.items

import androidx.annotation.DrawableRes

/**
 * One tariff card of the paywall: the [badge] above it (for example a discount), its [title] and
 * [subtitle] (price and period), its icon, and whether it is the chosen one. [isChecked] is changed
 * in place when the user picks a card, so the list is redrawn without building new items.
 */
class SubscriptionItem(
    val badge: String,
    val title: String,
    val subtitle: String,
    @DrawableRes val iconRes: Int,
    var isChecked: Boolean = false
)
