package family.cards

import android.content.Context
import android.view.View
import app.base.BindingItem
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import app.expandable.groupieBuilder
import app.extensions.formatDayMonth
import app.map.GeoPoint
import app.motion.EventResult
import app.motion.LocationType
import app.navigation3.R
import app.phone.DateUtils
import app.phone.isToday
import app.phone.isYesterday
import app.ui.binding.ListBinding
import app.ui.items.MotionMapItem
import app.ui.items.TextItem
import app.ui.items.TitleButtonItem
import app.ui.items.TitleItem
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.user.details.data.MotionLocation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * RouteTimelineAdapter shows the routes of a user as a timeline grouped by day.
 */
class RouteTimelineAdapter(
    private val context: Context,
    private val eventsToVisibility: List<Pair<EventResult.MotionEvent2, Boolean>>,
    private val savedPlaces: List<GroupPlace>,
    private val allPlacesWithAddresses: Map<GeoPoint, String>,
    private val onRouteClick: (List<MotionLocation>) -> Unit,
    private val onMoreRoutesClick: () -> Unit,
    private val onCollapseRoutesClick: () -> Unit
) : BindingItem<ListBinding>() {

    /*** Creation functions **************************************************************/

    private val adapter = ExpandableAdapter()

    /**
     * Add a sub-adapter for the timeline and add the date entries to it.
     */
    override fun bindItem(viewBinding: ListBinding, position: Int) {
        viewBinding.list.adapter = adapter

        val onlyVisibleEvents = eventsToVisibility.filter { it.second } // Filter by visibility
        val motionEvents = onlyVisibleEvents.map { it.first } // Get motion events

        // Group the events by day, from the oldest event (the last one) up to the day of the first one
        val groupedEvents = mutableMapOf<Date, List<EventResult.MotionEvent2>>()
        // Needs at least one visible event, because last() throws on an empty list. The list is
        // read as newest first, so last() is the oldest event.
        var date = motionEvents.last().timeFrom

        // Walks one day at a time from the oldest event's day up to the newest event's day, so
        // days without visible events still get a key. It ends only if the last event is not after
        // the first event's day.
        while (!DateUtils.isSameDay(date, motionEvents.first().timeFrom)) {
            val eventsOnDate = motionEvents.filter { DateUtils.isSameDay(it.timeFrom, date) }
            groupedEvents[date] = eventsOnDate
            // Every key after the first is 00:00:00.001 of its day. The first key keeps the oldest
            // event's exact time.
            date = date.nextDay()
        }

        // The loop stops on the newest day without storing it, so that day is added here.
        groupedEvents[date] = motionEvents.filter { DateUtils.isSameDay(it.timeFrom, date) }

        // Add the motion events to the subadapter, newest day first
        adapter.clear()
        // The adapter is cleared first so that binding again replaces the rows instead of
        // appending to them.
        adapter.addAll(groupieBuilder {
            // mutableMapOf keeps insertion order, oldest day first, so reversing it puts the
            // newest day at the top.
            groupedEvents.keys.reversed().forEach { date ->

                // Add the date entry, which starts a new timeline segment
                addDateHeader(date)

                // Add the events for the date
                groupedEvents[date].let { dateEvents ->
                    if (dateEvents.isNullOrEmpty()) {
                        // A day inside the range with no visible events shows a hint instead of
                        // staying blank.
                        addHintItem()
                    } else {
                        dateEvents.forEach { event ->
                            when (event.eventType) {
                                LocationType.Motion -> {
                                    // Trip info: distance route
                                    val title = context.getString(
                                        R.string.map_tab_route_distance,
                                        "%.2f".format(event.distance / 1000f) // convert m to km
                                    )
                                    // Each motion event needs at least one location, because
                                    // first() and last() throw on an empty list.
                                    val source = resolveAddress(event.locations.first().position)
                                    val destination = resolveAddress(event.locations.last().position)

                                    val subtitle = context.getString(
                                        R.string.map_tab_route_from,
                                        DateUtils.formatTimeDefault(event.timeFrom),
                                        source,
                                        DateUtils.formatTimeDefault(event.timeTo),
                                        destination
                                    )

                                    addRouteItem(
                                        title = title,
                                        subtitle = subtitle,
                                        startTime = event.timeFrom.time,
                                        endTime = event.timeTo.time,
                                        locations = event.locations,
                                        onClick = onRouteClick
                                    )
                                }


                                // For a stay, the title is the address of the last position rather
                                // than a distance.
                                LocationType.Stationary -> {
                                    // Trip info: stationary
                                    val distance = resolveAddress(
                                        event.locations.last().position
                                    ) // address of last event position
                                    val duration = DateUtils.formatTimeRange(context, event.timeFrom, event.timeTo)

                                    addRouteItem(
                                        title = distance,
                                        subtitle = duration,
                                        startTime = event.timeFrom.time,
                                        endTime = event.timeTo.time,
                                        locations = event.locations,
                                        onClick = onRouteClick
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                }

                // Add info item after the events for the current date if all of today's events are visible
                if (date.isToday && allRoutesVisible())
                    // Only today's segment can get the info item, and it goes after that day's
                    // routes.
                    addInfoItem()
            }
            // The toggle comes after every day, so it is always the last row.
            addMoreRoutesItem()
        })
    }

    /**
     * Checks whether there are events for today and all of them are visible.
     */
    private fun allRoutesVisible(): Boolean {
        // This reads all events, hidden ones included, so one hidden event today makes it false.
        val todayEvents = eventsToVisibility.filter { it.first.timeFrom.isToday }
        // With no events today there is nothing to show, so no info item is added.
        if (todayEvents.isEmpty()) return false
        return todayEvents.all { it.second }
    }

    /*** Supplementary functions *******************************************************/

    /**
     * Adds a an entry for the date to separate the days.
     */
    private fun ExpandableBuilder.addDateHeader(date: Date) {
        val title = when {
            date.isToday -> context.getString(R.string.map_tab_route_today)
            date.isYesterday -> context.getString(R.string.map_tab_route_yesterday)
            else -> SimpleDateFormat("EEEE").format(date).replaceFirstChar { it.uppercase() }
        }
        item {
            TitleItem(
                context.getString(
                    R.string.map_tab_record_date,
                    title,
                    date.formatDayMonth()
                )
            )
        }
    }

    /**
     * Adds an entry to inform the user on how to display all routes.
     */
    private fun ExpandableBuilder.addInfoItem() {
        item {
            TextItem(
                context.getString(R.string.map_tab_routes_info)
            )
        }
    }

    /**
     * Adds an entry to inform the user that there are no routes.
     */
    private fun ExpandableBuilder.addHintItem() {
        item {
            TextItem(
                context.getString(R.string.map_tab_route_none)
            )
        }
    }

    /**
     * Adds an entry to show more or fewer routes when there are more than three.
     */
    private fun ExpandableBuilder.addMoreRoutesItem() {
        // Counts all events, visible or not. With three or fewer there is no toggle. If all are
        // visible it offers to collapse, otherwise to show more.
        if ( eventsToVisibility.size > 3){
            if (eventsToVisibility.all { it.second }) {
                item {
                    TitleButtonItem(
                        context.getString(R.string.map_tab_routes_few),
                        onCollapseRoutesClick
                    )
                }
            } else {
                item {
                    TitleButtonItem(
                        context.getString(R.string.map_tab_routes_more),
                        onMoreRoutesClick
                    )
                }
            }
        }
    }

    /**
     * Adds an entry for a single route.
     */
    private fun ExpandableBuilder.addRouteItem(
        title: String,
        subtitle: String,
        startTime: Long,
        endTime: Long,
        locations: List<MotionLocation>,
        onClick: (List<MotionLocation>) -> Unit
    ) {
        item {
            val tripDuration = DateUtils.formatElapsedShort(
                context.resources,
                Date(startTime),
                Date(endTime)
            )
            MotionMapItem(context, tripDuration, title, subtitle, locations, onClick)
        }
    }

    private fun resolveAddress(geoPoint: GeoPoint): String {
        // A saved place that contains the point wins. Otherwise an exact match in the address map
        // is used, and failing both the result is an empty string.
        val address = with(GroupPlace) {
            savedPlaces.findContaining(geoPoint.latitude, geoPoint.longitude)
        }?.address ?: allPlacesWithAddresses[geoPoint] ?: ""

        return address
    }

    /**
     * Increments the date to the next day at start of day.
     */
    private fun Date.nextDay(): Date {
        // Works in the default time zone, so the day boundary matches the one isSameDay and
        // isToday are expected to use.
        return Calendar.getInstance(TimeZone.getDefault()).let {
            it.time = this
            it.set(Calendar.MILLISECOND, 999)
            it.set(Calendar.SECOND, 59)
            it.set(Calendar.MINUTE, 59)
            it.set(Calendar.HOUR_OF_DAY, 23)
            // The time becomes 23:59:59.999, and adding 2 ms lands on 00:00:00.001 the next day.
            // For example, 10:30 on one day becomes 00:00:00.001 on the following day.
            return Date(it.timeInMillis + 2)
        }
    }

    override fun getLayoutId(): Int = R.layout.list

    override fun inflateBinding(view: View): ListBinding {
        return ListBinding.bind(view)
    }
}
