/*
 * Shows a routes report as a card holding its own nested list. Each bind sets a title from the
 * report period and rebuilds the inner adapter. The rows are an update-info row with the distance,
 * then a distance-difference row. A steps row and a place row follow only when that data exists.
 * The adapter lives as long as this item, so every bind reuses it after clearing.
 */
package family.cards

import android.content.Context
import android.view.View
import app.expandable.ExpandableAdapter
import app.expandable.groupieBuilder
import app.navigation3.R
import app.phone.DateUtils
import app.ui.base.BindingItem
import app.ui.binding.RecyclerViewBinding
import app.ui.rows.CountUpdateItem
import app.ui.rows.DistanceDiffItem
import app.ui.rows.PlaceItem
import app.ui.rows.UpdateInfoItem
import report.RoutesReport
import ru.brivarix.safety.family.network.dto.digest.PeriodEnum

class RoutesReportItem(private val context: Context, private val report: RoutesReport) :
    BindingItem<RecyclerViewBinding>() {
    override fun getLayout() = R.layout.item_routes_report

    override fun createBinding(view: View) = RecyclerViewBinding.bind(view)

    override fun bindView(viewBinding: RecyclerViewBinding, position: Int) {
        viewBinding.recyclerView.adapter = adapter
        // Day, three days, week and month each get their own label; any other period falls back to
        // the day label.
        viewBinding.emptyText.text = when (report.period) {
            PeriodEnum.Day -> String.format(
                context.getString(R.string.period_title_format),
                context.getString(R.string.period_day)
            )
            PeriodEnum.ThreeDays -> String.format(
                context.getString(R.string.period_title_format),
                context.getString(R.string.period_three_days)
            )
            PeriodEnum.Week -> String.format(
                context.getString(R.string.period_title_format),
                context.getString(R.string.period_week)
            )
            PeriodEnum.Month -> String.format(
                context.getString(R.string.period_title_format),
                context.getString(R.string.period_month)
            )
            else -> String.format(
                context.getString(R.string.period_title_format),
                context.getString(R.string.period_day)
            )
        }

        // Emptied first so the rows shown come only from the current report.
        adapter.clear()
        adapter.update(groupieBuilder {
            item {
                UpdateInfoItem(
                    report.distance,
                    String.format(
                        context.getString(R.string.last_update_format),
                        DateUtils.formatTimeDefault(DateUtils.fromMillis(report.lastGeoDate))
                    )
                )
            }
            item {
                // The difference is passed both as raw number text and as the report's own
                // formatted string.
                DistanceDiffItem(
                    context,
                    report.distanceDif.toString(),
                    report.formattedDistanceDiff
                )
            }
            // A step count of zero hides the steps row entirely instead of showing 0.
            if (report.steps != 0) {
                item {
                    CountUpdateItem(
                        report.steps,
                        String.format(
                            context.getString(R.string.last_update_format),
                            DateUtils.formatTimeDefault(DateUtils.fromMillis(report.lastStepsDate))
                        )
                    )
                }
            }
            // No place row is added when the report has no place data; time spent is shown as
            // hours and minutes.
            report.placeReport?.let { placeReport ->
                item {
                    PlaceItem(
                        context,
                        placeReport.placeCategory,
                        placeReport.placeName,
                        placeReport.placeAddress,
                        DateUtils.formatHoursMinutes(placeReport.placeTimeSpent)
                    )
                }
            }
        })
    }

    /**
     * Created once per item instance and reused by every bind, including binds to different
     * recycled views.
     */
    private val adapter = ExpandableAdapter()
}
