/*
 * Shows a user's routes: a calendar limited to the current month, a date-range picker, a list of
 * route rows and a map with the route line and markers. onCreateView inflates the binding, fills
 * the adapter and requests the map, and onMapReady then draws the polyline and markers. onStart
 * fits the camera to the visible points, and onStop passes the stop on to the map fragment. The
 * list, the markers and the camera fit all skip routes whose isNeedShow is false, but the polyline
 * does not.
 */
package ru.brivarix.safety.family.routes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.fragment.findNavController
import calendar.CalendarBuilder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import app.ui.binding.CalendarBinding
import app.phone.DateUtils
import app.extensions.DateFormatUtils
import extensions.getColor
import geo.LatLngConverter
import app.expandable.ExpandableAdapter
import itemlist.groupieBuilder
import java.util.Calendar
import listeners.DateSelectionListener
import app.mapui.MapMarkerUtils
import app.mapui.addVectorMarker
import ru.brivarix.safety.R
import ru.brivarix.safety.core.fragment.BaseFragment
import timber.log.Timber
import track.UserTrack
import view.applyInsetsListener

/**
 * Экран маршрутов пользователя
 *
 */

@Suppress("detekt:UnusedPrivateProperty")
class UserRoutesFragment : BaseFragment(), OnMapReadyCallback {
    override val screenName: String = "current_user_routers_screen"

    private lateinit var binding: CalendarBinding

    /**
     * Every loop in this fragment reads this one list.
     */
    private val routes: List<UserTrack> = emptyList()

    /**
     * Held by the fragment rather than the view, so rows already added remain when the view is
     * recreated.
     */
    private val adapter: ExpandableAdapter = ExpandableAdapter()

    override fun onMapReady(gMap: GoogleMap) {
        Timber.d("Map ready")

        val polyOptions = PolylineOptions().width(5.0f).color(getColor(R.color.route_line))
        // The point is added to the line before the visibility check, so hidden routes still shape
        // the polyline but get no marker.
        routes.forEach { route ->
            polyOptions.add(LatLngConverter.toLatLng(route.position))

            if (!route.isNeedShow) {
                return@forEach
            }

            // Compares by equality with the final element, so a route equal to the last one also
            // gets the end icon.
            val isLast = route == routes.last()
            val icon = if (isLast) {
                R.drawable.ic_route_end
            } else {
                R.drawable.ic_route_point
            }
            // Only the end marker keeps full size; every other point is scaled down.
            MapMarkerUtils.addVectorMarker(
                gmap = gMap,
                context = requireContext(),
                sourceLatLng = LatLngConverter.toLatLng(route.position),
                markerRes = icon,
                scaleDown = !isLast
            )
        }
        gMap.addPolyline(polyOptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CalendarBinding.inflate(inflater, container, false)

        // Keeps the screen content clear of the status and navigation bars.
        binding.root.applyInsetsListener(SystemBarsInsetsListener)
        binding.prevButton.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.headerBinding.itemsList.adapter = adapter
        // Skips refilling when rows survive from an earlier view, which would otherwise duplicate
        // every row.
        if (adapter.itemCount == 0) {
            adapter.addAll(
                groupieBuilder {
                    routes.forEachIndexed { index, route ->
                        if (route.isNeedShow) {
                            // isLast is true only for the final list index. If that route is
                            // hidden, no row is marked as last.
                            item(RouteItemFactory(route, this@UserRoutesFragment, index == routes.size - 1))
                        }
                    }
                }
            )
        }

        setupDatePicker()
        val mapFragment = MapMarkerUtils.findMapFragment(this, R.id.route_map_frag)
        // Drawing happens later in onMapReady, after the map has loaded.
        mapFragment.getMapAsync(this)
        return binding.root
    }

    private fun setupDatePicker() {
        // current month range
        val monthStart: Calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
        }

        // Example: on the 17th of March, the date is set to March 1, moved to April 1, then back
        // one day to March 31.
        val monthEnd: Calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            // add a month
            add(Calendar.MONTH, 1)
            add(Calendar.DAY_OF_MONTH, -1)
        }

        val calendarBuilder = CalendarBuilder.Builder(binding.root, R.id.calendar_view)
            .setRange(monthStart, monthEnd)
            .enableSelection()
            .setShowWeekDays(false)
            .setWeekdayFormat("EEE")
            .setHeaderIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_calendar_header))
            .showWeekHeader()
            .setFirstDayOfWeek(7)
            .apply {
                setDayValidator(EvenDayValidator())
            }.build()
        // Dates after the current moment cannot be picked. The end bound limits the months shown,
        // and the validator disables later days.
        val constraintsBuilderRange: CalendarConstraints = CalendarConstraints.Builder()
            .setEnd(Calendar.getInstance().timeInMillis)
            .setValidator(DateValidatorPointBackward.now())
            .build()
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setCalendarConstraints(constraintsBuilderRange)
            .build()

        picker.addOnPositiveButtonClickListener { selection ->
            Timber.d("Date String = ${picker.headerText}")

            val start = selection.first
            val end = selection.second

            // Either end of the selected range can be null, and the calendar is updated only when
            // both are set.
            if (start != null && end != null) {
                val startCalendar = Calendar.getInstance().apply { timeInMillis = start }
                val endCalendar = Calendar.getInstance().apply { timeInMillis = end }

                calendarBuilder.setSelectedRange(startCalendar, endCalendar)
                // The calendar is refreshed after the range changes so the new selection is drawn.
                calendarBuilder.refresh()
                binding.monthText.text =
                    picker.headerText
            }
        }
        // Initial header before any selection: the title plus today's date.
        binding.monthText.text = buildTitle()

        binding.nextButton.setOnClickListener {
            picker.show(childFragmentManager, picker.toString())
        }

        calendarBuilder.setDateListener(
            object : DateSelectionListener {
                // Selecting today restores the default title; any other day shows just that date.
                override fun onDateSelected(date: Calendar?, dayOfMonth: Int) {
                    if (date != null) {
                        binding.monthText.text = if (DateUtils.isSameDayAsNow(date.time)) {
                            buildTitle()
                        } else {
                            DateFormatUtils.formatDayMonthYear(date.time)
                        }
                    }
                }
            }
        )
    }

    private fun buildTitle(): String = "${getString(R.string.title)}, ${DateFormatUtils.formatDayMonthYear(DateUtils.now())}"

    /**
     * Runs on every start, so the camera is fitted again each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val mapFragment = MapMarkerUtils.findMapFragment(this, R.id.route_map_frag)
        mapFragment.getMapAsync { gmap ->
            val builder = LatLngBounds.Builder()
            routes.forEach {
                if (!it.isNeedShow) {
                    return@forEach
                }
                builder.include(LatLngConverter.toLatLng(it.position))
            }
            // bounds can only be built from at least one included point
            if (routes.any { it.isNeedShow }) {
                // 80 is the padding in pixels kept between the bounds and the map edges.
                gmap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Forwards the stop to the map fragment found by its id.
        MapMarkerUtils.findMapFragment(this, R.id.route_map_frag).onStop()
    }
}
