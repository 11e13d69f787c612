package ru.brivarix.safety.family.user.details

import alerts.AlertsViewModel
import alerts.FamilyViewModel
import analytics.ActionController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import common.R as CommonR
import app.expandable.ItemPosition
import app.family.ui2.DisableButtonItem
import app.motion.LocationType
import app.navigation3.ResourceIdsGroupV
import dsl.buildItems
import family.events.EventsResult
import extensions.navigateSafely
import extensions.toSeconds
import lorsavik.LorsaVikViewModel
import listitems.PlaceGroupItem
import app.family.ui2.AddressHolder
import app.family.ui2.MapAddressItem
import app.family.ui2.TripMapItem
import app.motion.EventResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import place.editor.MapItem
import place.editor.PlaceFormViewModel
import app.places.PlaceType
import recycler.PlacesAdapter
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import service.SmService
import strings.empty
import unnamed.MapProviderSelector
import ru.brivarix.safety.core.fragment.BaseFamilyFragment

/**
 * Shows the single motion event named by the navigation args (the member's id and the event's),
 * either as a trip route or as a place with its address. The member card opens it from a trip or
 * stay of its timeline. (It shared the name UserDetailsFragment with the user card; it reports
 * under that name to analytics.)
 */
class MotionEventDetailsFragment : BaseFamilyFragment(R.layout.fragment_user_details) {

    private val navArgs: MotionEventDetailsFragmentArgs by navArgs()

    private val viewModel: LorsaVikViewModel by viewModel()

    private val addressViewModel: AlertsViewModel by viewModel()
    private val placesViewModel: FamilyViewModel by viewModel()
    private val mapViewModel: PlaceFormViewModel by viewModel()

    private val geoMonitor by inject<SmService>()
    private val notificationsProvider by inject<ActionController>()
    private val mapVendorManager by inject<MapProviderSelector>()

    // Screen name passed to the analytics calls
    override val screenName: String = UserDetailsFragment::class.java.simpleName

    private val adapter = PlacesAdapter()

    override fun initObservers() {
        requireView().findViewById<RecyclerView>(R.id.itemsList).adapter = adapter
        observeEvents(null, navArgs.motionId)
    }

    /**
     * previous is null on the first load and then holds the page the new one is compared against.
     */
    private fun observeEvents(previous: EventsResult?, motionId: String) {
        viewModel.get(navArgs.userId, previous).observeResult { data ->
            when {
                // When a new page adds no events over the previous one but more can be loaded,
                // another page is requested. The motion may sit further back in the list.
                previous?.events?.size == data.events.size && data.canLoadMore -> loadMore(motionId, data)
                // An empty first page that can still grow triggers loading the next page instead
                // of showing an empty screen.
                previous == null && data.events.isEmpty() && data.canLoadMore -> loadMore(motionId, data)
                else -> {
                    // Clearing first keeps repeated emissions from adding duplicate items.
                    adapter.clear()
                    notificationsProvider.reset()
                    when {
                        data.isInvisible -> adapter.addAll(buildItems { item { invisibleState() } })
                        else -> showEvents(adapter, motionId, data)
                    }
                }
            }

        }
    }

    /** While the user's own location sharing is paused: the button that opens the visibility screen. */
    private fun invisibleState() = DisableButtonItem {
        findNavController().navigateSafely(R.id.actionVisibility)
    }

    // Keeps loading pages, comparing each new page with the one loaded before it
    private fun loadMore(motionId: String, previous: EventsResult) {
        observeEvents(previous, motionId)
    }

    private fun showEvents(adapter: PlacesAdapter, motionId: String, data: EventsResult) {
        // If no motion event of the loaded days has the navigation id, the list stays empty.
        val motion = data.events.flatMap { it.events }.filterIsInstance<EventResult.MotionEvent2>()
            .find { it.id == motionId } ?: return
        adapter.addAll(
            buildItems {
                when {
                    motion.eventType == LocationType.Motion -> item(routeItem(motion, data.savedPlaces, data.isPremium))
                    else -> item(placeItem(motion, data.isPremium))
                }
            }
        )
    }

    /**
     * Premium status is read once, when the item is built.
     */
    private fun placeItem(event: EventResult.MotionEvent2, isPremium: Boolean): ItemPosition.() -> PlaceGroupItem =
        {
            val point = event.locations.first().position
            val address = AddressHolder(point)
            addressViewModel.fetchAddressByLatLng(point.latitude, point.longitude).observeResult { text ->
                address.address = text
                // The address arrives after the item is built, so the row at this position is
                // redrawn to show it.
                adapter.notifyItemChanged(position)
            }
            MapAddressItem(
                context = requireContext(),
                lifecycleOwner = viewLifecycleOwner,
                mapVendorManager = mapVendorManager,
                event = event,
                address = address,
                onClickAction = { pos ->
                    notificationsProvider.trackSelect(screenName)
                    placesViewModel.loadHasGroupMembers().observeResult { allowed ->
                        if (allowed) {
                            findNavController().navigateSafely(
                                UserDetailsFragmentDirections.actionAddPlace(pos.latitude, pos.longitude, PlaceType.OTHER.label, null)
                            )
                        } else {
                            // If adding a place is not offered, the GPS settings prompt is shown
                            // instead of the add-place screen.
                            requestLocationBridge(
                                getString(CommonR.string.family_gps_settings_title),
                                getString(CommonR.string.family_gps_settings_description)
                            )
                        }
                    }
                },
                isPremium = isPremium,
                premiumActionClick = {
                    notificationsProvider.trackRemove(screenName)
                    findNavController().navigateDeepLink(ResourceIdsGroupV.settingsDeepLink)
                },
                contentClick = { selected ->
                    mapViewModel.setDetails(
                        selected,
                        String.empty(),
                        MapItem.PointItem(event.locations.first())
                    )
                    findNavController().navigateSafely(UserDetailsFragmentDirections.actionEventsMap())
                }
            )
        }

    /**
     * [places] are the member's saved places, which name the trip's ends; [isPremium] (read once,
     * when the item is built) shows the trip's details.
     */
    private fun routeItem(event: EventResult.MotionEvent2, places: List<GroupPlace>, isPremium: Boolean): ItemPosition.() -> PlaceGroupItem =
        {
            val startHolder = AddressHolder(event.locations.first().position)
            val endHolder = AddressHolder(event.locations.last().position)
            addressViewModel.getAddressListByLatLng(
                listOf(event.locations.first().position, event.locations.last().position)
            ).observeResult {
                // The result keeps the request order: its first entry is the start address and its
                // last the end address.
                startHolder.address = it.first()
                endHolder.address = it.last()
                adapter.notifyItemChanged(position)
            }

            // Movement time in seconds, used for the average speed in km/h
            val movementTime = (event.timeTo.time - event.timeFrom.time).toSeconds()

            TripMapItem(
                context = requireContext(),
                lifecycleOwner = viewLifecycleOwner,
                mapVendorManager = mapVendorManager,
                startDistance = event.distance / 1000f,
                endDistance = when (movementTime) {
                    // Zero duration would divide by zero, so speed shows as 0. Otherwise metres
                    // per second times 3.6 gives km/h, e.g. 1000 m in 300 s is 3.33 m/s, or 12
                    // km/h.
                    0L -> 0.0f
                    else -> event.distance / movementTime * 3.6f
                },
                timeStart = event.timeFrom,
                timeEnd = event.timeTo,
                start = event.locations.first(),
                showDetailsLink = isPremium,
                stateProvider = { viewModel.getActivityRecognitionPermission() },
                onDetailsClick = {
                    // Trip details need activity recognition: asked here, the row is redrawn
                    // once it is granted.
                    viewModel.requestActivityRecognition(
                        onGranted = { adapter.notifyDataSetChanged() },
                        onDeniedForever = { }
                    )
                },
                end = event.locations.last(),
                tracks = event.locations,
                places = places,
                startAddress = startHolder,
                endAddress = endHolder,
                enabled = geoMonitor.isActive(),
                contentClick = { startAddress, endAddress ->
                    mapViewModel.setDetails(
                        getString(CommonR.string.my_route),
                        "$startAddress \u2192 $endAddress",
                        MapItem.LocationListItem(event.locations)
                    )
                    findNavController().navigateSafely(UserDetailsFragmentDirections.actionEventsMap())
                }
            )
        }
}
