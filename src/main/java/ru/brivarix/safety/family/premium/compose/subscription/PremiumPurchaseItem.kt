/*
 * Shows subscription tariffs as a horizontal row of selectable cells inside a Compose-backed view
 * and remembers which one the user picked. The tariff list and the selected index are snapshot
 * state, so adding tariffs or tapping a cell recomposes the row. Each cell derives a title, a
 * price label and two formatted prices from the tariff's period. Callers fill the row with
 * addTariffs and read the choice back with getSelectedTariff.
 */
package ru.brivarix.safety.family.premium.compose.subscription

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.navigation3.ResourceIdsGroupV
import premium.compose.TariffCell
import ru.brivarix.payment.domain.SubscriptionPeriod
import ru.brivarix.payment.domain.SubscriptionTariff
import theme.MelsafenTheme
import ui.base.BaseComposeView

class PremiumPurchaseItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseComposeView(context, attrs, defStyleAttr) {

    /**
     * Selection is kept as an index into this list. It starts at the first tariff and is not
     * adjusted when more tariffs are appended.
     */
    private var tariffs = mutableStateListOf<SubscriptionTariff>()
    private var selectedTariff = mutableIntStateOf(0)

    @Composable
    override fun Content() {
        MelsafenTheme {
            LazyRow {
                itemsIndexed(tariffs) { idx, tariff ->

                    val second = stringResource(
                        id = when (tariff.period) {
                            SubscriptionPeriod.Daily -> ResourceIdsGroupV.periodMonthTitle
                            SubscriptionPeriod.Monthly -> ResourceIdsGroupV.periodMonthTitle
                            SubscriptionPeriod.Quarterly -> ResourceIdsGroupV.periodQuarterTitle
                            SubscriptionPeriod.Yearly -> ResourceIdsGroupV.periodYearTitle
                            else -> ResourceIdsGroupV.periodFallback
                        }
                    )

                    // Quarterly tariffs are shown with their per-month price
                    val price = when (tariff.period) {
                        // A quarterly amount of 900 becomes 300 here. Every other period keeps its
                        // own amount.
                        SubscriptionPeriod.Quarterly -> tariff.money.copy(amount = tariff.money.amount / 3).formatWithSymbol(LocalContext.current)
                        else -> tariff.money.formatWithSymbol(LocalContext.current)
                    }

                    val third = stringResource(
                        id = when (tariff.period) {
                            SubscriptionPeriod.Daily -> ResourceIdsGroupV.pricePerDay
                            SubscriptionPeriod.Monthly -> ResourceIdsGroupV.pricePerMonth
                            SubscriptionPeriod.Quarterly -> ResourceIdsGroupV.pricePerMonth
                            SubscriptionPeriod.Yearly -> ResourceIdsGroupV.pricePerYear
                            else -> ResourceIdsGroupV.periodFallback
                        }
                    )

                    // Daily tariffs show the 30-day total, quarterly ones the full quarter price
                    val primary = when (tariff.period) {
                        // A daily amount of 10 becomes 300 in primary while price stays 10.
                        // Monthly and yearly cells show the same text in both slots.
                        SubscriptionPeriod.Daily -> tariff.money.copy(amount = 30 * tariff.money.amount).formatWithSymbol(LocalContext.current)
                        SubscriptionPeriod.Quarterly -> tariff.money.formatWithSymbol(LocalContext.current)
                        else -> price
                    }

                    // A tap only stores the cell's index. The state change recomposes the row and
                    // moves the highlight to that cell.
                    TariffCell(
                        second = second,
                        primary = primary,
                        price = price,
                        third = third,
                        isSelected = selectedTariff.intValue == idx,
                        onItemClick = { selectedTariff.intValue = idx }
                    )
                }
            }
        }
    }

    /**
     * Appends rather than replaces, so repeated calls keep earlier tariffs, including duplicates.
     */
    fun addTariffs(tariffs: List<SubscriptionTariff>) {
        this.tariffs.addAll(tariffs)
    }

    /**
     * Before any tariff is added, index 0 is out of range and this lookup throws.
     */
    fun getSelectedTariff(): SubscriptionTariff {
        return tariffs[selectedTariff.intValue]
    }
}
