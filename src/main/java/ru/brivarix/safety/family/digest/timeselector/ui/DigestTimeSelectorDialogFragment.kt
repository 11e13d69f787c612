/*
 * Shows a dialog for choosing the digest time period and sends the choice back to the caller as a
 * fragment result. When the view is created, it inflates the card layout, starts collecting
 * view-model events and builds the period list. The incoming start and end times decide which
 * period is marked selected. A tap goes to analytics and to the view model, and the view model's
 * event then sets a result under one request key and dismisses the dialog. Users without premium
 * also see an action item, and every period after DAY is disabled for them.
 */
package ru.brivarix.safety.family.digest.timeselector.ui

import digest.analytics.DigestAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.ItemCardBinding
import app.expandable.ExpandableAdapter
import expandable.groupieBuilder
import extensions.onEachEvent
import premium.items.ActionItem
import premium.items.PeriodItem
import kotlinx.coroutines.flow.launchIn
import model.Period
import navigation.DigestTimeSelectorNavArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import presentation.DigestTimeSelectorEvent
import presentation.DigestTimeSelectorViewModel
import ru.brivarix.safety.core.fragment.BaseDialogFragment

class DigestTimeSelectorDialogFragment : BaseDialogFragment() {

    override val screenName: String = "digest_time_selector_screen"

    private val navArgs by navArgs<DigestTimeSelectorNavArgs>()

    private val viewModel: DigestTimeSelectorViewModel by viewModel()

    private val analytics: DigestAnalytics by inject()

    private val adapter = ExpandableAdapter()

    private lateinit var binding: ItemCardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemCardBinding.inflate(inflater, container, false)
        binding.listView.adapter = adapter
        binding.iconView.setOnClickListener(::onCloseClick)
        // Collection is bound to the view lifecycle scope, so it stops when the dialog's view is
        // destroyed.
        observeResults()
        bindPeriodItems()
        return binding.root
    }

    /**
     * Picks the smallest period that covers the duration. For example, a 2-day span maps to
     * THREE_DAYS. A zero or negative span maps to DAY, and a span longer than the month constant
     * throws IllegalStateException.
     */
    private fun resolvePeriod(startTimeMs: Long, endTimeMs: Long): Period {
        val duration = endTimeMs - startTimeMs

        return when {
            duration <= MILLI_SECONDS_IN_DAY -> Period.DAY
            duration <= MILLI_SECONDS_IN_THREE_DAYS -> Period.THREE_DAYS
            duration <= MILLI_SECONDS_IN_WEEK -> Period.WEEK
            duration <= MILLI_SECONDS_IN_MONTH -> Period.MONTH
            else -> error("unknown time period")
        }
    }

    // A single day goes back exactly one day; longer periods are shifted forward by a day
    private fun periodStartMillis(period: Period): Long {
        fun daysInPeriodMs(count: Int) = MILLI_SECONDS_IN_DAY * count

        val startTime = when(period) {
            // DAY returns here directly, so it skips the extra day added at the end.
            Period.DAY -> return System.currentTimeMillis() - daysInPeriodMs(1)
            Period.THREE_DAYS -> System.currentTimeMillis() - daysInPeriodMs(3)
            Period.WEEK -> System.currentTimeMillis() - daysInPeriodMs(7)
            Period.MONTH -> System.currentTimeMillis() - MILLI_SECONDS_IN_MONTH
        }
        // The other periods end up one day shorter than their length. For example, THREE_DAYS
        // gives now − 3 days + 1 day, which is now − 2 days.
        return startTime + MILLI_SECONDS_IN_DAY
    }

    private fun observeResults() {
        viewModel.events.onEachEvent { event ->
            when (event) {
                is DigestTimeSelectorEvent.PeriodSelected -> {
                    // Both times are read when the event arrives, so the window always ends at the
                    // current moment.
                    setFragmentResult(
                        DIGEST_TIME_PERIOD_REQUEST_KEY,
                        bundleOf(
                            START_TIME_KEY to periodStartMillis(event.period),
                            END_TIME_KEY to System.currentTimeMillis()
                        )
                    )
                    // The result is set before dismissing, so the listener receives it even though
                    // the dialog closes right after.
                    dismiss()
                }
                // This bundle carries only the premium flag and no times, so the receiver has to
                // check which key is present.
                DigestTimeSelectorEvent.PremiumOpen -> {
                    setFragmentResult(
                        DIGEST_TIME_PERIOD_REQUEST_KEY,
                        bundleOf(PREMIUM_OPEN_KEY to true)
                    )
                    dismiss()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * These are the labels sent to analytics for each period tap.
     */
    private fun Period.key() = when (this) {
        Period.DAY -> "1day"
        Period.THREE_DAYS -> "3days"
        Period.WEEK -> "1week"
        Period.MONTH -> "1month"
    }

    private fun bindPeriodItems() {
        // Uses the navigation arguments to find the currently active period. A span longer than
        // the month constant throws here and stops the list from being built.
        val selectedPeriod = resolvePeriod(navArgs.startTime, navArgs.endTime)
        adapter.update(groupieBuilder {
            item {
                val isSelected = selectedPeriod == Period.DAY
                PeriodItem(Period.DAY, isSelected, false, requireContext()) {
                    analytics.trackPeriodTap(Period.DAY.key())
                    viewModel.onPeriodSelected(it)
                }
            }
            // The premium action item sits between DAY and the longer periods, and only users
            // without premium get it.
            if (!navArgs.isPremium) {
                item {
                    ActionItem {
                        viewModel.onPremiumClick()
                    }
                }
            }
            // drop(1) skips the first declared Period constant. The rest follow in declaration
            // order, and each is disabled when isPremium is false.
            Period.values().drop(1).forEach { period ->
                item {
                    val isSelected = selectedPeriod == period
                    val disabled = navArgs.isPremium.not()
                    PeriodItem(period, isSelected, disabled, requireContext()) {
                        analytics.trackPeriodTap(it.key())
                        viewModel.onPeriodSelected(it)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * 86,400,000 ms is 24 hours. The three-day and week constants are multiples of it.
         */
        private const val MILLI_SECONDS_IN_DAY: Long = 86_400_000
        private const val MILLI_SECONDS_IN_THREE_DAYS: Long = MILLI_SECONDS_IN_DAY * 3
        private const val MILLI_SECONDS_IN_WEEK: Long = MILLI_SECONDS_IN_DAY * 7
        private const val MILLI_SECONDS_IN_MONTH: Long = 2_628_002_880
        /**
         * Every result goes under this single request key, and the bundle keys below tell the two
         * payloads apart.
         */
        private const val DIGEST_TIME_PERIOD_REQUEST_KEY = "DIGEST_TIME_PERIOD_REQUEST_KEY"
        private const val START_TIME_KEY = "START_TIME_KEY"
        private const val END_TIME_KEY = "END_TIME_KEY"
        private const val PREMIUM_OPEN_KEY = "PREMIUM_OPEN_KEY"
    }
}
