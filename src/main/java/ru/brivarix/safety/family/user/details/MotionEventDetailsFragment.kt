package ru.brivarix.safety.family.user.details

import address.AddressViewModel
import app.permission.manager.PermissionsProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import common.R as CommonR
import app.expandable.ItemPosition
import dsl.buildItems
import family.events.EventsResult
import extensions.navigateSafely
import extensions.toSeconds
import lorsavik.LorsaVikViewModel
import kotlinx.coroutines.launch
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
import strings.empty
import ru.brivarix.safety.core.fragment.BaseFamilyFragment

/**
 * Shows the single motion event named by the navigation args, either as a trip route or as a place
 * with its address. (It shared the name UserDetailsFragment with the user card; it reports under
 * that name to analytics.)
 */
class MotionEventDetailsFragment : BaseFamilyFragment(R.layout.fragment_user_details) {

    private val navArgs: MotionEventDetailsFragmentArgs by navArgs()

    private val viewModel: LorsaVikViewModel by viewModel()

    private val addressViewModel: AddressViewModel by viewModel()
    private val placesViewModel: PlacesViewModel by viewModel()
    private val mapViewModel: PlaceFormViewModel by viewModel()

    private val geoMonitor by inject<FamilyGeoMonitor>()
    private val notificationsProvider by inject<FamilyNotificationsProvider>()
    private val permissionsProvider by inject<PermissionsProvider>()
    private val premiumProvider by inject<PremiumProvider>()
    private val mapVendorManager by inject<MapVendorManager>()
    private val geoProvider by inject<GeoProvider>()

    // Screen name passed to the analytics calls
    override val screenName: String = UserDetailsFragment::class.java.simpleName

    private val adapter = ActionItemAdapter<ActionItem>()

    override fun initObservers() {
        observeEvents(null, navArgs.motionId)
    }

    /**
     * previous is null on the first load and then holds the page the new one is compared against.
     */
    private fun observeEvents(previous: EventsResult?, motionId: Long) {
        viewModel.loadEvents().observeResult { data ->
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
                        data.isInvisible -> adapter.addAll(buildItems { invisibleState() })
                        else -> showEvents(adapter, motionId, data)
                    }
                }
            }

            // The tutorial check runs on every emission, including those that only request another
            // page.
            lifecycleScope.launch {
                showTutorialIf()
            }
        }
    }

    // Keeps loading pages, comparing each new page with the one loaded before it
    private fun loadMore(motionId: Long, previous: EventsResult) {
        observeEvents(previous, motionId)
    }

    private fun showEvents(adapter: ActionItemAdapter<ActionItem>, motionId: Long, data: EventsResult) {
        // If no event has the navigation id, or it is not a MotionEvent2, the list stays empty.
        val motion = data.events.find { it.id == motionId } as? EventResult.MotionEvent2 ?: return
        adapter.addAll(
            buildItems {
                when {
                    motion.type == MotionEventType.MOVEMENT -> item(routeItem(motion, data.events))
                    else -> item(placeItem(motion, premiumProvider.isPremium()))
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
            addressViewModel.loadAddressAt(point.lat, point.lon).observeResult { text ->
                address.address = text
                // The address arrives after the item is built, so the row at this position is
                // redrawn to show it.
                adapter.notifyItemChanged(position)
            }
            MapAddressItem(
                context = requireContext(),
                viewLifecycleOwner = viewLifecycleOwner,
                mapVendorManager = mapVendorManager,
                event = event,
                addressHolder = address,
                addPlaceAction = { pos ->
                    geoProvider.trackSelect(screenName)
                    placesViewModel.shouldOfferAdd().observeResult { allowed ->
                        if (allowed) {
                            findNavController().navigateSafely(
                                MotionEventDetailsFragmentDirections.actionAddPlace(pos.lat, pos.lon, PlaceType.OTHER.label, null)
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
                isNotPremium = !isPremium,
                removeAction = {
                    geoProvider.trackRemove(screenName)
                    navigateToSettings()
                },
                addressSelect = { selected ->
                    mapViewModel.setDetails(
                        selected,
                        String.empty(),
                        MapItem.PointItem(event.locations.first())
                    )
                    findNavController().navigateSafely(MotionEventDetailsFragmentDirections.actionEventsMap())
                }
            ).cache()
        }

    private fun routeItem(event: EventResult.MotionEvent2, routeList: List<*>): ItemPosition.() -> PlaceGroupItem =
        {
            val startHolder = AddressHolder(event.locations.first().position)
            val endHolder = AddressHolder(event.locations.last().position)
            addressViewModel.loadAddresses(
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
                viewLifecycleOwner = viewLifecycleOwner,
                mapVendorManager = mapVendorManager,
                distance = event.distance / 1000f,
                speed = when (movementTime) {
                    // Zero duration would divide by zero, so speed shows as 0. Otherwise metres
                    // per second times 3.6 gives km/h, e.g. 1000 m in 300 s is 3.33 m/s, or 12
                    // km/h.
                    0L -> 0.0f
                    else -> event.distance / movementTime * 3.6f
                },
                timeFrom = event.timeFrom,
                timeTo = event.timeTo,
                startLocation = event.locations.first(),
                canShowDetails = premiumProvider.isPremium(),
                showAction = { permissionsProvider.requestPermissions() },
                combinedAction = { onCombinedActionClick() },
                endLocation = event.locations.last(),
                geoLocations = event.locations,
                routeList = routeList,
                startHolder = startHolder,
                endHolder = endHolder,
                isCombinedServiceEnabled = geoMonitor.isActive(),
                addressSelect = { startAddress, endAddress ->
                    mapViewModel.setDetails(
                        getString(CommonR.string.my_route),
                        "$startAddress \u2192 $endAddress",
                        MapItem.LocationListItem(event.locations)
                    )
                    findNavController().navigateSafely(MotionEventDetailsFragmentDirections.actionEventsMap())
                }
            ).cache()
        }
}
