/*
 * Shows one user's screen time for a single day or a Monday-to-Sunday week, and lets the viewer
 * step back and forward through periods. Taps and back presses become events on an activity-scoped
 * view model. The fragment collects those events, updates its own period and millisecond range
 * (rangeStart, rangeEnd), then calls loadUsage with hourly or daily granularity. A second
 * collector renders the view model's states: Loading disables the previous and next controls and
 * relabels the date, Content merges per-app usage into a sorted list plus a chart, and Error or
 * Empty adjust what is visible. Both collectors run in the view lifecycle scope, so they stop when
 * the view is destroyed.
 */
package ru.brivarix.safety.family.settings.screentime.user.ui

import app.viewstate.ViewState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.ui.binding.RecyclerScreenBinding
import app.phone.DateUtils
import extensions.formatDayMonth
import extensions.getColor
import extensions.getDrawable
import extensions.normalizeUsageTime
import flowutils.onEachEvent
import app.screentime.ui.ScreenTimeChartItem
import app.screentime.ui.TextItem
import app.screentime.ui.UsageStatsItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.screentime.ScreenTimeArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.expandable.ExpandableAdapter
import recycler.groupieBuilder
import resources.Colors
import resources.Drawables
import resources.Strings
import ru.brivarix.safety.core.fragment.BaseFragment
import app.screentime.state.ScreenTimeEvent
import app.screentime.state.ScreenTimeState
import app.screentime.state.ScreenTimeViewModel
import analytics.screentime.ScreenTimeAnalytics
import com.bumptech.glide.request.RequestOptions
import usage.UsageStats
import app.userview.loadAvatar
import view.applyInsetsListener
import view.setPaddings
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ScreenTimeFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment shares one instance, with its events and states,
     * with anything else in the same activity that uses it.
     */
    private val viewModel: ScreenTimeViewModel by activityViewModel()

    /**
     * Supplies the userId sent with every loadUsage request.
     */
    private val args: ScreenTimeArgs by navArgs()

    private val analytics: ScreenTimeAnalytics by inject()

    private val adapter = ExpandableAdapter()

    /**
     * Either "daily" or "weekly". It picks the granularity, decides how previous and next move the
     * range, and decides how the date label is built. It starts as daily to match the initial
     * range and the initially selected tab.
     */
    private var period = "daily"

    /**
     * Midnight of the current day in the device time zone. It is computed once, when the fragment
     * is created, and every daily range is measured from it.
     */
    private val dayStart = Calendar.getInstance(TimeZone.getDefault())
        .apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.HOUR_OF_DAY, 0)
        }

    private val weekStart = Calendar.getInstance(TimeZone.getDefault())
        .apply {
            // Monday is made the first day before the day is set, so the week runs Monday to
            // Sunday. The result is 00:00 on the Monday of the current week.
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.HOUR_OF_DAY, 0)
        }

    /**
     * The last moment of the Sunday that closes the current week. A weekly range that reaches the
     * current week ends here, not at the following Monday.
     */
    private val weekEnd = Calendar.getInstance(TimeZone.getDefault())
        .apply {
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            set(Calendar.MILLISECOND, 990)
            set(Calendar.SECOND, 59)
            set(Calendar.MINUTE, 59)
            set(Calendar.HOUR_OF_DAY, 23)
        }

    /**
     * The current range in epoch milliseconds. It starts as today: from dayStart to dayStart plus
     * DAY (86,400,000 ms).
     */
    private var rangeStart = dayStart.timeInMillis
    private var rangeEnd: Long = dayStart.timeInMillis + DAY

    /**
     * Assigned in onCreateView. Every click handler and collector below assumes it is already set.
     */
    lateinit var binding: RecyclerScreenBinding

    /**
     * Runs after Content has rebuilt or cleared the list. It hides the spinner, re-enables
     * previous and next, and shows the list when it has rows. With no rows it asks the view model
     * for its empty state, which collectUiState shows through contentContainer.
     */
    private fun updateContentVisibility() {
        binding.apply {
            progress.isVisible = false
            iconImage.isClickable = true
            toolbarDivider.isClickable = true
            if (adapter.itemCount != 0) {
                itemList.isVisible = true
            } else {
                viewModel.emitEmptyState()
            }
        }
    }

    private fun initListeners() {
        // A system back press takes the same path as the header image: a Reload event, which pops
        // the back stack.
        onBackPress { viewModel.emitReload() }
        binding.apply {
            // These clicks only emit view model events. The tab and range changes happen when the
            // matching event comes back in collectNavigationEvents.
            headerImage.setOnClickListener { onBackClicked(it) }
            headerText.setOnClickListener { onDailyClicked(it) }
            contentText.setOnClickListener { onWeeklyClicked(it) }
            iconImage.setOnClickListener { onPreviousClicked(it) }
            toolbarDivider.setOnClickListener { onNextClicked(it) }
        }
    }

    private fun onBackClicked(view: View) {
        viewModel.emitReload()
    }

    private fun onDailyClicked(view: View) {
        viewModel.emitRefresh()
    }

    private fun onWeeklyClicked(view: View) {
        viewModel.emitClear()
    }

    private fun onPreviousClicked(view: View) {
        viewModel.emitUpdate()
    }

    private fun onNextClicked(view: View) {
        viewModel.emitLoad()
    }

    private fun collectNavigationEvents() {
        // Each event from the shared view model is matched here to a screen action: close the
        // screen, switch tab, or move one period back or forward.
        viewModel.events.onEachEvent { navTrigger ->
            when (navTrigger) {
                ScreenTimeEvent.Reload -> {
                    findNavController().popBackStack()
                }

                ScreenTimeEvent.Refresh -> {
                    // This guard makes a tap on the already-selected daily tab do nothing, so it
                    // triggers no reload and no duplicate analytics event.
                    if (period != "daily") {
                        period = "daily"
                        binding.headerText.background = getDrawable(Drawables.tabSelected)
                        binding.headerText.setTextColor(getColor(Colors.tabSelectedText))
                        analytics.trackStatsTabTap(screenName, "daily")
                        binding.contentText.background = getDrawable(Drawables.tabUnselected)
                        binding.contentText.setTextColor(getColor(Colors.tabUnselectedText))
                        // Switching to daily always returns to today, which is the newest day, so
                        // the next control is hidden.
                        binding.toolbarDivider.isVisible = false
                        rangeStart = dayStart.timeInMillis
                        rangeEnd = dayStart.timeInMillis + DAY
                        viewModel.loadUsage(
                            args.userId,
                            rangeStart,
                            rangeEnd,
                            Granularity.HOUR
                        )
                    }
                }

                ScreenTimeEvent.Clear -> {
                    // Same guard for the weekly tab. Switching resets the range to the current
                    // week, whichever day was shown before, and hides the next control.
                    if (period != "weekly") {
                        period = "weekly"
                        binding.contentText.background = getDrawable(Drawables.tabSelected)
                        binding.contentText.setTextColor(getColor(Colors.tabSelectedText))
                        analytics.trackStatsTabTap(screenName, "weekly")
                        binding.headerText.background = getDrawable(Drawables.tabUnselected)
                        binding.headerText.setTextColor(getColor(Colors.tabUnselectedText))
                        binding.toolbarDivider.isVisible = false
                        rangeEnd = weekEnd.timeInMillis
                        rangeStart = weekStart.timeInMillis
                        viewModel.loadUsage(
                            args.userId,
                            rangeStart,
                            rangeEnd,
                            Granularity.DAY
                        )
                    }
                }

                ScreenTimeEvent.Update -> {
                    // A step back always leaves a later period to return to, so next becomes
                    // visible.
                    binding.toolbarDivider.isVisible = true
                    if (period == "daily") {
                        // rangeEnd minus one minute falls inside the day being shown. If that day
                        // is today, rangeEnd snaps to today's midnight; otherwise it moves back
                        // one DAY. For example, from dayStart..dayStart+DAY the range becomes
                        // dayStart-DAY..dayStart.
                        if (DateUtils.isSameDayAsNow(Date(rangeEnd - MINUTE))) {
                            rangeEnd = dayStart.timeInMillis
                        } else {
                            rangeEnd -= DAY
                        }
                        rangeStart -= DAY
                        viewModel.loadUsage(
                            args.userId,
                            rangeStart,
                            rangeEnd,
                            Granularity.HOUR
                        )
                    } else if (period == "weekly") {
                        // The previous week ends where the shown week starts. For example,
                        // weekStart..weekEnd becomes weekStart-WEEK..weekStart.
                        rangeEnd = rangeStart
                        rangeStart -= WEEK
                        viewModel.loadUsage(
                            args.userId,
                            rangeStart,
                            rangeEnd,
                            Granularity.DAY
                        )
                    }
                }

                ScreenTimeEvent.Load -> {
                    if (period == "daily") {
                        // rangeEnd plus one minute is just inside the day after the shown one. If
                        // that day is today, this step lands on today, so next is hidden again.
                        if (DateUtils.isSameDayAsNow(Date(rangeEnd + MINUTE))) {
                            binding.toolbarDivider.isVisible = false
                        }
                        rangeEnd += DAY
                        rangeStart += DAY
                        viewModel.loadUsage(
                            args.userId,
                            rangeStart,
                            rangeEnd,
                            Granularity.HOUR
                        )
                    } else if (period == "weekly") {
                        // The next week starts at the old end. If that start lies in the current
                        // week, the end snaps to weekEnd and next is hidden; otherwise the end
                        // moves forward by WEEK. For example, weekStart-WEEK..weekStart becomes
                        // weekStart..weekEnd.
                        rangeStart = rangeEnd
                        if (DateUtils.isInCurrentWeek(Date(rangeEnd + MINUTE))) {
                            rangeEnd = weekEnd.timeInMillis
                            binding.toolbarDivider.isVisible = false
                        } else {
                            rangeEnd += WEEK
                        }
                        viewModel.loadUsage(
                            args.userId,
                            rangeStart,
                            rangeEnd,
                            Granularity.DAY
                        )
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun collectUiState() {
        viewModel.state.onEach { state ->
            when (state) {
                // The date label is rebuilt from the current range on every Loading state, so it
                // matches the range just requested. The list stays hidden and previous and next
                // stay disabled until Content or Error arrives.
                ScreenTimeState.Loading -> {
                    updateDateLabel()
                    showLoadingState()
                }

                is ScreenTimeState.Content -> {
                    // When userData is null, a Content state leaves the whole screen unchanged.
                    state.userData?.let { child ->
                        binding.apply {
                            Glide.with(requireContext())
                                .loadAvatar(child.name, child.avatar)
                                .apply(RequestOptions.circleCropTransform())
                                .into(previewImage)
                            footerText.text = child.name

                            // totalUsage sums the raw totalTimeVisible over every interval.
                            // totalMeanTime sums normalizeUsageTime for each merged app and is
                            // filled while the rows are built.
                            var totalUsage = 0L
                            var totalMeanTime = 0L
                            val userScreenTime = state.userScreenTime.intervals
                            if (userScreenTime.isNotEmpty()) {
                                val usageStats = mutableListOf<UsageStats>()
                                // Entries for the same package across intervals merge into one
                                // entry by summing totalTimeVisible, and the first entry's other
                                // fields are kept. For example, intervals [A 30 min, B 10 min] and
                                // [A 20 min] give A 50 min and B 10 min, with totalUsage 60 min.
                                userScreenTime.forEach { intervals ->
                                    intervals.usageStats.forEach { stats ->
                                        totalUsage += stats.totalTimeVisible
                                        usageStats.firstOrNull {
                                            it.packageName == stats.packageName
                                        }?.let { currentStats ->
                                            usageStats[usageStats.indexOf(currentStats)] =
                                                currentStats.copy(totalTimeVisible = currentStats.totalTimeVisible + stats.totalTimeVisible)
                                        } ?: run {
                                            usageStats.add(stats)
                                        }
                                    }
                                }
                                // Apps are ordered from longest to shortest visible time.
                                if (usageStats.size > 1) {
                                    usageStats.sortByDescending {
                                        it.totalTimeVisible
                                    }
                                }
                                // The old rows are removed before the rebuilt list is added, so
                                // rows never pile up across loads.
                                adapter.clear()
                                adapter.addAll(
                                    groupieBuilder {
                                        if (usageStats.isNotEmpty()) {
                                            item {
                                                TextItem(
                                                    getString(
                                                        Strings.usageListTitle
                                                    )
                                                )
                                            }
                                            // One row per merged app. Its icon is loaded by the
                                            // callback below, which receives the row's icon view.
                                            usageStats.forEach { stats ->
                                                totalMeanTime +=
                                                    normalizeUsageTime(
                                                        stats.totalTimeVisible
                                                    )
                                                item {
                                                    UsageStatsItem(
                                                        requireContext(),
                                                        stats,
                                                        { iconView ->
                                                            iconView.tag = stats.packageName
                                                            if (stats.iconUrl == null) {
                                                                // With no icon URL yet, the URL comes from the view
                                                                // model's LiveData for this package. It is stored on
                                                                // stats so later binds load it directly, and loaded
                                                                // only while the view still shows this package.
                                                                observeValue(
                                                                    viewModel
                                                                        .getPackageUsageLiveData(stats.packageName)
                                                                ) { urlState ->
                                                                    (urlState as? ViewState.Result)?.value?.let {
                                                                        stats.iconUrl = it
                                                                        if (iconView.tag == stats.packageName) Glide.with(
                                                                            requireContext()
                                                                        )
                                                                            .load(
                                                                                stats.iconUrl
                                                                            )
                                                                            .transform(
                                                                                RoundedCorners(
                                                                                    16
                                                                                )
                                                                            )
                                                                            .into(
                                                                                iconView
                                                                            )
                                                                    }
                                                                }
                                                            } else {
                                                                // A URL that is already known is loaded at once,
                                                                // with corners rounded by a 16-pixel radius.
                                                                Glide.with(
                                                                    requireContext()
                                                                )
                                                                    .load(stats.iconUrl)
                                                                    .transform(
                                                                        RoundedCorners(
                                                                            16
                                                                        )
                                                                    )
                                                                    .into(iconView)
                                                            }
                                                        }
                                                    )
                                                }
                                            }

                                            val context = requireContext()
                                            // The average usage per interval. With the 60 min over
                                            // 2 intervals above, this is 30 min. userScreenTime is
                                            // non-empty on this branch, so the divisor is never
                                            // zero.
                                            val totalMeanTimeStamp =
                                                totalUsage / userScreenTime.size
                                            // The formatted sum of the normalized per-app times.
                                            // It is passed to the chart together with the average,
                                            // the raw intervals and the state's grouping interval.
                                            val totalUsageTimeStamp =
                                                DateUtils.formatHoursMinutes(
                                                    totalMeanTime
                                                )
                                            adapter.add(
                                                ScreenTimeChartItem(
                                                    context,
                                                    totalMeanTimeStamp,
                                                    totalUsageTimeStamp,
                                                    userScreenTime,
                                                    state.groupingInterval,
                                                )
                                            )
                                        }
                                    }
                                )
                                updateContentVisibility()
                            } else {
                                // With no intervals the list is emptied, so
                                // updateContentVisibility requests the empty state.
                                adapter.clear()
                                updateContentVisibility()
                            }
                        }
                    }
                }

                is ScreenTimeState.Error -> {
                    // Re-enables previous and next, which showLoadingState disabled, so the user
                    // can move away from a period that failed to load.
                    binding.iconImage.isClickable = true
                    binding.toolbarDivider.isClickable = true
                    showError(
                        state.errorData,
                    )
                }

                // Empty shows contentContainer. showLoadingState hides it again at the next load.
                ScreenTimeState.Empty -> binding.contentContainer.isVisible = true
                else -> {
                    // do nothing
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Previous and next are made unclickable, so taps cannot move the range again until Content or
     * Error re-enables them.
     */
    private fun showLoadingState() {
        binding.apply {
            progress.isVisible = true
            itemList.isVisible = false
            iconImage.isClickable = false
            toolbarDivider.isClickable = false
            contentContainer.isVisible = false
        }
    }

    private fun updateDateLabel() {
        if (period == "daily") {
            // rangeEnd is the first moment after the shown day, so one minute earlier picks that
            // day. Today and yesterday get their own titles; any other day uses the generic title
            // with its day and month.
            val day = Date(rangeEnd - MINUTE)
            val dateTitle = when {
                DateUtils.isSameDayAsNow(day) -> Strings.todayDate
                DateUtils.isSameDayAsYesterday(day) -> Strings.yesterdayDate
                else -> Strings.dayDate
            }
            binding.messageText.text =
                getString(dateTitle, day.formatDayMonth())
        } else if (period == "weekly") {
            // Moving one minute inside each end keeps both dates within the week, giving its
            // Monday and its Sunday.
            val from = Date(rangeStart + MINUTE).formatDayMonth()
            val to = Date(rangeEnd - MINUTE).formatDayMonth()
            binding.messageText.text = getString(Strings.weekRange, from, to)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerScreenBinding.inflate(inflater, container, false)
        // Pads the root by the system bar insets so content sits between the status bar and the
        // navigation bar. The insets are passed back unchanged.
        binding.root.applyInsetsListener { view, insets, _ ->
            view.setPaddings(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
                top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            )
            insets
        }
        initListeners()
        binding.apply {
            itemList.adapter = adapter
            // The daily tab starts selected and the label shows today, matching period and the
            // initial range.
            headerText.background = getDrawable(Drawables.tabSelected)
            headerText.setTextColor(getColor(Colors.tabSelectedText))
            messageText.text = getString(
                Strings.todayDate,
                DateUtils.now().formatDayMonth()
            )
        }
        // Both collectors start before the first request, which asks for today at hourly
        // granularity.
        collectUiState()
        collectNavigationEvents()
        viewModel.loadUsage(
            args.userId,
            rangeStart,
            rangeEnd,
            Granularity.HOUR
        )
        analytics.trackScreenOpen(screenName)
        return binding.root
    }

    /**
     * The screen name sent with every analytics call from this screen.
     */
    override val screenName: String get() {
        return "screen_time_user_report_screen"
    }

    /**
     * Passed to loadUsage: HOUR with daily ranges and DAY with weekly ranges.
     */
    enum class Granularity(val label: String) {
        HOUR("hour"),
        DAY("day"),
    }

    companion object {
        /**
         * Sizes in milliseconds: MINUTE is 60,000, DAY is 86,400,000 and WEEK is 604,800,000. DAY
         * is a fixed 24 hours, not a calendar day.
         */
        private val MINUTE = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)
        private val DAY = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
        private val WEEK = DAY * 7
    }
}
