/*
 * Renders one card with a header and a combined chart of screen time per interval. Each bar is one
 * interval's summed visible time, drawn over a small fixed bar, and a flat line sits at the height
 * of startMillis. groupingMode picks every branch: DAY places intervals by whole days counted from
 * the first interval, and HOUR places them by local hour of day. bindData fills the header first
 * and then styles the chart. The chart's axes are configured before populateChart sets the data
 * and redraws.
 */
package app.screentime.ui

import android.content.Context
import android.view.View
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import app.extensions.TimeUtils
import app.extensions.resolveColor
import app.navigation3.ColorRes2
import app.navigation3.ResourceIdsGroupR
import app.navigation3.StringRes2
import app.phone.DateUtils
import app.ui.adapter.BindingItem
import app.ui.binding.ChartCardBinding
import ru.brivarix.safety.family.settings.screentime.user.ui.ScreenTimeFragment.Granularity as GroupingMode
import usage.UsageIntervals
import utils.NumberFormatter
import utils.emptyString
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ScreenTimeChartItem(
    private val context: Context,
    private val startMillis: Long,
    private val time: String,
    private val intervals: List<UsageIntervals>,
    private val groupingMode: GroupingMode,
) : BindingItem<ChartCardBinding>() {

    private companion object Constants {
        /**
         * Used only as the DAY x-axis label count.
         */
        const val MAX_BARS_COUNT = 8
    }

    override fun createBinding(view: View): ChartCardBinding = ChartCardBinding.bind(view)

    override fun getLayoutRes(): Int = ResourceIdsGroupR.chart_card

    /**
     * The header and the chart read only the constructor fields, so their order does not affect
     * either result.
     */
    override fun bindData(viewBinding: ChartCardBinding, position: Int) {
        with(viewBinding) {
            bindHeader(viewBinding)
            chart.styleChart()
        }
    }

    private fun CombinedChart.styleChart() {
        with(this) {
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)

            description.isEnabled = false

            setPinchZoom(false)

            setDrawGridBackground(true)

            legend.isEnabled = false

            setScaleEnabled(false)
            axisRight.isEnabled = false

            // The 500 ms vertical animation replays on every bind, because styling and data are
            // reapplied each time.
            animateY(500)

            setTouchEnabled(false)

            xAxis.configureXAxis()

            axisLeft.configureYAxis()

            // The formatters, ranges and granularities are already set when populateChart attaches
            // the data and calls invalidate.
            populateChart(this)
        }
    }

    private fun populateChart(chart: CombinedChart) {
        val barValues = ArrayList<BarEntry>()
        val defaultBarValues = ArrayList<BarEntry>()
        val edgeBarValues = ArrayList<BarEntry>()

        val lineValues = ArrayList<Entry>()

        var totalTimeVisible: Long
        var x : Float

        intervals.forEach {
            // Visible times of all apps in the interval are summed in seconds, which is the unit
            // the y-axis formatter expects. For example, 1200 + 600 gives a bar of 1800, shown as
            // half an hour on the DAY axis.
            totalTimeVisible = it.usageStats.sumOf { it.totalTimeVisible}

            x = when(groupingMode) {
                // timeStart is counted in seconds and toDays truncates. An interval starting
                // 180000 s after the first gets x = 2, just as one starting 172800 s after does.
                // The first interval always gets x = 0.
                GroupingMode.DAY -> TimeUnit.SECONDS.toDays(it.timeStart - intervals.first().timeStart).toFloat()
                // TimeUtils.toMillis converts timeStart before the hour is read in the device's
                // default time zone, so x runs 0 to 23.
                GroupingMode.HOUR -> Calendar.getInstance(TimeZone.getDefault()).apply {
                    timeInMillis = TimeUtils.toMillis(it.timeStart)
                }.get(Calendar.HOUR_OF_DAY).toFloat()
            }

            barValues.add(BarEntry(x, totalTimeVisible.toFloat()))

            // minimal bar drawn under every slot, also where there is no usage
            when(groupingMode) {
                GroupingMode.DAY -> {
                    // 240 s is about 1% of the 21600 s DAY axis, so an empty day still shows a
                    // stub.
                    defaultBarValues.add(
                        BarEntry(
                            x,
                            TimeUnit.MINUTES.toSeconds(4).toFloat()
                        )
                    )
                }
                GroupingMode.HOUR -> {
                    // 60 s is one sixtieth of the 3600 s HOUR axis.
                    defaultBarValues.add(
                        BarEntry(
                            x,
                            TimeUnit.MINUTES.toSeconds(1).toFloat()
                        )
                    )
                }
            }

            // Every entry has the same y, so the line is flat across the range of x values used by
            // the intervals. An empty intervals list gives no line points and no usage bars.
            lineValues.add(Entry(x, startMillis.toFloat()))
        }

        // empty bars at both ends keep the full x range visible
        when(groupingMode) {
            GroupingMode.DAY -> {
                edgeBarValues.add(BarEntry(-1f, 0f))
                edgeBarValues.add(BarEntry(7f, 0f))
            }
            GroupingMode.HOUR -> {
                edgeBarValues.add(BarEntry(-1f, 0f))
                edgeBarValues.add(BarEntry(24f, 0f))
            }
        }

        val dataSets = CombinedData()

        val firstDataSet = BarDataSet(barValues, String.emptyString()).apply {
            setColor(context.resolveColor(ColorRes2.colorAccent))
            setDrawValues(false)
        }
        val secondDataSet = BarDataSet(defaultBarValues, "emptySet").apply {
            setColor(context.resolveColor(ColorRes2.colorEmptyBar))
            setDrawValues(false)
        }
        // No colour is set here. The entries have zero height and serve only to reach the axis
        // limits.
        val thirdDataSet = BarDataSet(edgeBarValues, "edgeSet").apply {
            setDrawValues(false)
        }

        // Data sets are drawn in this order. The minimal bar at the same x is therefore painted
        // under the usage bar.
        val barData = BarData(thirdDataSet, secondDataSet, firstDataSet)
        dataSets.setData(barData)

        val lineDataSet = LineDataSet(lineValues, String.emptyString())
        lineDataSet.apply {
            lineWidth = 1f
            color = context.resolveColor(ColorRes2.colorAverageLine)
            // The line is bound to the left axis, so its height uses the same seconds scale as the
            // bars.
            setAxisDependency(YAxis.AxisDependency.LEFT)
            mode = LineDataSet.Mode.LINEAR
            setDrawCircles(false)
            setDrawFilled(false)
            setDrawValues(false)
        }
        val lineData = LineData().apply {
            addDataSet(lineDataSet)
        }
        // CombinedData keeps the bar data and the line data side by side, so the second setData
        // call does not replace the first.
        dataSets.setData(lineData)

        chart.data = dataSets
        chart.invalidate()
    }

    private fun bindHeader(viewBinding: ChartCardBinding) {
        with(viewBinding) {
            when(groupingMode) {
                GroupingMode.DAY -> {
                    // DAY shows the average label with startMillis formatted as hours and minutes,
                    // and also shows labelView.
                    maxLabel.text = context.getString(StringRes2.string_average)
                    valueView.visibility = View.VISIBLE
                    valueView.text =
                        DateUtils.instance.formatHoursMinutes(TimeUtils.toMillis(startMillis))
                    labelView.visibility = View.VISIBLE
                }
                GroupingMode.HOUR -> {
                    // HOUR keeps only the maximum label; both the value and the time caption are
                    // hidden.
                    maxLabel.text = context.getString(StringRes2.string_maximum)
                    valueView.visibility = View.GONE
                    labelView.visibility = View.GONE
                }
            }
            // time is assigned in both modes, even when labelView is hidden.
            labelView.text = time
        }
    }

    private fun XAxis.configureXAxis() {
        with(this) {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)

            when(groupingMode){
                GroupingMode.DAY -> {
                    // Granularity 1 keeps one label per whole day. The week's ranges start on
                    // Monday, so 0 is Monday. Values -1 and 7 fall to the formatter's else branch.
                    setLabelCount(MAX_BARS_COUNT)

                    granularity = 1f

                    axisMinimum = -1f
                    axisMaximum = 7f

                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String =
                            context.getString(
                                when(value.toInt()) {
                                    0 -> StringRes2.string_monday2
                                    1 -> StringRes2.string_tuesday
                                    2 -> StringRes2.string_wednesday
                                    3 -> StringRes2.string_thursday2
                                    4 -> StringRes2.string_friday2
                                    5 -> StringRes2.string_saturday
                                    6 -> StringRes2.string_sunday
                                    else -> StringRes2.string_day_fallback
                                }
                            )
                    }
                }
                GroupingMode.HOUR -> {
                    // Four labels, a granularity of 6 and centred labels across -1..24 space the
                    // hour labels six hours apart.
                    setLabelCount(4)

                    setAvoidFirstLastClipping(true)

                    axisMinimum = -1f
                    axisMaximum = 24f

                    setCenterAxisLabels(true)

                    granularity = 6f

                    valueFormatter = object : ValueFormatter() {
                        // The hour number goes through NumberFormatter, and the result gets a
                        // fixed suffix.
                        override fun getFormattedValue(value: Float): String = "${NumberFormatter.format(value)}ч"
                    }
                }
            }
        }
    }

    private fun YAxis.configureYAxis() {
        valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String = when(groupingMode) {
                // Values are seconds, shown as fractional hours. With 5 forced labels up to
                // 21600 s, the steps are 5400 s, that is 1.5 hours.
                GroupingMode.DAY -> "${NumberFormatter.format(value / TimeUnit.HOURS.toSeconds(1))}ч"
                // toMinutes truncates, so 900 s shows as 15 and 899 s as 14.
                GroupingMode.HOUR -> "${TimeUnit.SECONDS.toMinutes(value.toLong())}м"
            }
        }
        // true forces exactly five labels evenly between axisMinimum and axisMaximum, whatever the
        // data holds.
        setLabelCount(5, true)
        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        axisMinimum = 0f

        setDrawGridLines(true)

        when(groupingMode) {
            GroupingMode.DAY -> {
                // 5400 s matches the forced DAY step of 21600 / 4.
                granularity = TimeUnit.MINUTES.toSeconds(90).toFloat()
                axisMaximum = TimeUnit.HOURS.toSeconds(6).toFloat()
            }
            GroupingMode.HOUR -> {
                // With the 3600 s maximum, five forced labels fall every 900 s: 0, 15, 30, 45 and
                // 60 minutes, matching this granularity.
                granularity = TimeUnit.MINUTES.toSeconds(15).toFloat()
                axisMaximum = TimeUnit.MINUTES.toSeconds(60).toFloat()
            }
        }
    }

}
