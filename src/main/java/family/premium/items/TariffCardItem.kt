/*
 * A selectable card row for one subscription tariff: bind shows a period title and the formatted
 * price, and colours the stroke and price by the item's isChecked flag. A tap hands the same
 * SubscriptionItem back through onClick. The item never changes its own selection, so the
 * highlight changes only when an item with a different flag is bound.
 */
package family.premium.items

import android.view.View
import app.navigation3.R
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.payment.domain.SubscriptionPeriod
import app.ui.binding.CardBannerBinding2
import com.google.android.material.color.MaterialColors
import com.xwray.groupie.viewbinding.BindableItem

internal class TariffCardItem(
    private val data: SubscriptionItem,
    private val onClick: (SubscriptionItem) -> Unit
) : BindableItem<CardBannerBinding2>() {

    override fun getLayout(): Int {
        return R.layout.card_banner
    }

    private fun onCardClick(view: View) {
        onClick.invoke(data)
    }

    override fun bind(
        viewBinding: CardBannerBinding2,
        position: Int
    ) {
        // The card shows its tariff: the period as title, the price as secondary text.
        viewBinding.titleText.setText(when (data.tariff.period) {
            // Daily and monthly share the month title, and any period not listed here gets the
            // fallback title.
            SubscriptionPeriod.Quarterly -> ResourceIdsGroupV.periodQuarterTitle
            SubscriptionPeriod.Yearly -> ResourceIdsGroupV.periodYearTitle
            SubscriptionPeriod.Daily, SubscriptionPeriod.Monthly -> ResourceIdsGroupV.periodMonthTitle
            else -> ResourceIdsGroupV.periodFallback
        })
        viewBinding.secondaryText.text = data.tariff.money.formatWithSymbol(viewBinding.root.context)
        // Both branches set the stroke and text colour, so a reused card view never keeps the
        // highlight of a tariff that was checked earlier.
        if (data.isChecked) {
            val color = MaterialColors.getColor(viewBinding.root, R.attr.colorHighlight)
            viewBinding.cardView.setStrokeColor(color)
            viewBinding.secondaryText.setTextColor(color)
        } else {
            viewBinding.cardView.setStrokeColor(MaterialColors.getColor(viewBinding.root, R.attr.colorOutline))
            viewBinding.secondaryText.setTextColor(MaterialColors.getColor(viewBinding.root, R.attr.colorTextSecondary))
        }
        viewBinding.cardView.setOnClickListener(::onCardClick)
    }

    override fun initializeViewBinding(view: View) = CardBannerBinding2.bind(view)
}
