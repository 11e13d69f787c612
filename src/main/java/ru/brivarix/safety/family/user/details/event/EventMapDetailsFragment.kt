/*
 * Shows one event on a map, drawing whichever item the nav-graph-scoped view model holds: a track
 * with start, end and intermediate markers, a circular place or point with a pin, or a user's
 * avatar. The map arrives asynchronously through the provider's attach callback, which stores it
 * and calls renderMap, so nothing is drawn before then. Tapping a marker while an avatar is shown
 * starts a pulse of expanding, fading circles. Each started pulse set is tracked so it can be
 * ended on the next tap or when the view is destroyed.
 */
package ru.brivarix.safety.family.user.details.event

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.fragment.findNavController
import analytics.AppsFlyerEvents
import app.ui.binding.ConstraintGuidelineButtonBinding
import app.phone.DateUtils
import app.viewmodel2.GeofenceViewModel
import kotlin.math.log2
import kotlin.math.pow
import app.map.GeoPoint
import app.map.MapController
import app.map.MapEventListener
import markers.addIconMarker
import mapmarkers.addUserMarker
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.places.domain.data.PlaceShape
import ru.brivarix.safety.family.user.UserAvatar
import ru.brivarix.safety.family.user.details.data.MotionLocation
import unnamed.MapProviderSelector
import utils.DimensionUtils
import place.editor.GeocodeViewModel
import place.editor.MapItem
import place.editor.PlaceFormViewModel

class EventMapDetailsFragment : BaseDialogFragment() {

    companion object

    /**
     * Scoped to event_details_graph, so it is shared with other destinations in that graph; it
     * supplies the item, title and description, and is cleared on back.
     */
    private val eventViewModel: PlaceFormViewModel by koinNavGraphViewModel(R.id.event_details_graph)

    private val placesViewModel: GeocodeViewModel by viewModel()

    private val geofenceViewModel: GeofenceViewModel by viewModel()

    private val analytics by inject<AppsFlyerEvents>()

    override val screenName: String = "event_map_details_screen"

    /**
     * Holds each started pulse set until stopAnimations ends it and clears the list.
     */
    private val runningAnimators = ArrayList<AnimatorSet>()

    private lateinit var binding: ConstraintGuidelineButtonBinding

    private val mapSettings: MapProviderSelector by inject()

    /**
     * Null until the attach callback runs; the button handlers use safe calls for that reason.
     */
    private var map: MapController? = null

    /**
     * Builds but does not start the pulse: three circles at loc, each with a stroke-width animator
     * and a fading stroke-colour animator. With 2400 ms and three circles the delays are 0, 800
     * and 1600 ms.
     */
    private fun playPulseAnimations(
        repeatCount: Int = ValueAnimator.INFINITE,
        set: AnimatorSet?,
        interpolator: TimeInterpolator,
        map: MapController,
        loc: GeoPoint
    ) {
        val pulseDuration = 2400L
        val circleCount = 3
        val spacing = pulseDuration / circleCount
        val animators = mutableListOf<Animator>()
        (0 until circleCount).forEach { index ->
            val circle = map.addCircle(
                requireContext(),
                loc,
                0.0,
                R.color.pulse_circle,
                false
            )
            val radius = calculatePulseRadius(map)
            // The listener gets progress from 0 to 1, so the stroke width grows from 0 to the full
            // pulse radius.
            animators += createValueAnimator(0f, calculatePulseRadius(map), repeatCount, index * spacing) {
                    _, value -> circle.setStrokeWidth(radius * value)
            }

            // Runs 0 to 2400, normalised to 0 to 1; the context check avoids requireContext
            // throwing once the fragment is detached.
            animators += createValueAnimator(0f, pulseDuration.toFloat(), repeatCount, index * spacing) { _, value ->
                if (context != null) {
                    val opacity = (255 * value).toInt()
                    // Alpha falls as the ring grows: at progress 0.5, opacity is 127 and alpha
                    // 128.
                    val color = ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(requireContext(), R.color.pulse_circle),
                        255 - opacity
                    )
                    circle.setStrokeColor(color)
                }
            }
        }
        // Setting the duration and interpolator on the set also applies them to every child,
        // overriding each animator's own duration.
        set?.playTogether(animators)
        set?.interpolator = interpolator
        set?.duration = pulseDuration
    }

    private fun addIntermediateMarkers(
        locations: List<MotionLocation>,
        map: MapController
    ) {
        // The first and last points are skipped because drawTrack marks them with their own icons;
        // a track of one or two points gets no intermediate markers.
        locations.filterIndexed { index, _ -> index != 0 && index != locations.size - 1 }
            .forEach { addLocationMarker(it, R.drawable.ic_track_point, false, true, map) }
    }

    private fun createValueAnimator(
        from: Float,
        to: Float,
        repeatCount: Int,
        delay: Long,
        listener: (ValueAnimator, Float) -> Unit
    ): ValueAnimator = ValueAnimator.ofFloat(from, to).apply {
        // Progress is the animated value divided by to, which is the fraction only because callers
        // start from 0: a value of 600 with to = 2400 gives 0.25. Values above 1 are clamped.
        addUpdateListener { animator ->
            val progress = animator.animatedValue as Float / to
            listener(animator, if (progress > 1.0) 1f else progress)
        }
        this.repeatCount = repeatCount
        repeatMode = ValueAnimator.RESTART
        // The start delay applies only before the first run, not before each repeat.
        startDelay = delay
    }

    /**
     * The zoom at which a circle of [radius] metres fills about a third of the map's width: 100 m
     * fits at zoom 17, and each doubling of the radius takes one zoom level off.
     */
    private fun zoomToFit(map: MapController, radius: Double): Float =
        (17 - log2(radius.coerceAtLeast(1.0) / 100)).toFloat().coerceIn(map.minZoom, map.maxZoom)

    // Scales the pulse radius with the map zoom level
    private fun calculatePulseRadius(map: MapController): Float =
        2f * 2.0.pow(20 - map.minZoom + 1.0).toFloat()

    /**
     * Pops first, then clears the shared view model so the graph does not reuse this event's data.
     */
    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
        eventViewModel.clear()
    }

    /**
     * Wired to buttonSecond in onCreateView.
     */
    private fun onPrimaryButtonClicked(view: View) {
        map?.onStop()
    }

    private fun onSecondaryButtonClicked(view: View) {
        // Wired to buttonFirst in onCreateView.
        map?.onDestroy()
    }

    private fun addLocationMarker(
        location: MotionLocation,
        icon: Int,
        isEndPoint: Boolean,
        showTime: Boolean,
        map: MapController
    ) {
        // The label needs two asynchronous results: the reverse-geocoded address, then the
        // geofences. The place name wins if any geofence contains the point, with the formatted
        // time appended. Each marker therefore appears only after both results arrive.
        placesViewModel.searchLocation(location.position.lat, location.position.lon)
            .observeResult { address ->
                geofenceViewModel.loadGeofences().observeResult { places ->
                    val place = with(GroupPlace) { places.findContaining(location.position.lat, location.position.lon) }
                    map.addIconMarker(
                        requireContext(),
                        location.position,
                        icon,
                        showTime,
                        "${place?.name ?: address}, ${
                            DateUtils.formatTimeDefault(
                                location.time
                            )
                        }",
                        isEndPoint
                    )
                }
            }
    }

    private fun drawPlaceMarker(
        map: MapController,
        loc: GeoPoint,
        radius: Double
    ) {
        // The area circle uses the given radius; the camera zoom comes from zoomToFit, for example
        // zoom 15 for 400 m.
        map.addCircle(
            requireContext(),
            loc,
            radius,
            R.color.place_area,
            false
        )
        map.moveCamera(loc, zoomToFit(map, radius), null, true)
        val icon = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.ic_location_pin
        )
        // If the drawable cannot be loaded, no pin is added, but the circle and camera move
        // remain.
        icon?.toBitmap()?.let { bitmap ->
            map.addMarker(loc)?.setImage(bitmap, Pair(0.5f, 1f))
        }
    }

    private fun drawUserMarker(
        map: MapController,
        loc: GeoPoint,
        avatar: UserAvatar,
        name: String
    ) {
        map.addUserMarker(
            requireContext(),
            loc,
            name,
            avatar,
            DimensionUtils.dpToPx(32),
            DimensionUtils.dpToPx(32)
        )
        // Unlike places, the avatar is shown at maximum zoom, since it has no radius to fit.
        map.moveCamera(
            loc,
            map.maxZoom,
            null,
            true
        )
    }

    private fun drawTrack(
        map: MapController,
        item: MapItem.LocationListItem
    ) {
        // first() and last() throw on an empty list, so the item must hold at least one location.
        // With exactly one, start and end markers sit on the same point.
        addIntermediateMarkers(item.locations, map)
        addLocationMarker(item.locations.first(), R.drawable.ic_track_start, false, true, map)
        addLocationMarker(item.locations.last(), R.drawable.ic_location_pin, true, false, map)
        map.setMapClickListener { _ -> }
        val path = item.locations.map { it.position }
        map.addPolyline(
            path,
            R.color.track_line,
            5f
        )
        // Frames the whole polyline rather than a single point.
        map.moveCameraWithBounds(path, true)
    }

    fun renderMap(
        map: MapController
    ) {
        if (eventViewModel.locations != null) {
            when (val item = eventViewModel.locations) {
                is MapItem.LocationListItem -> drawTrack(map, item)
                is MapItem.PointItem -> {
                    drawPlaceMarker(map, item.point.position, item.point.radius)
                }
                is MapItem.PlaceItem -> {
                    // Only circular places are drawn; any other shape leaves the map empty.
                    when (val place = item.typedPlace) {
                        is PlaceShape.CirclePlace -> drawPlaceMarker(map, place.center, place.radius)
                        else -> Unit
                    }
                }
                is MapItem.AvatarItem -> drawUserMarker(map, item.point, item.avatar, item.name)
                else -> Unit
            }
        }
        // Registered for every item type, but only an avatar item reacts to marker taps.
        map.addMapListener(object : MapEventListener {

            override fun onMapTap() = Unit

            override fun onMarkerTap() {
                context
                if (eventViewModel.locations is MapItem.AvatarItem) {
                    val currentPoint = eventViewModel.locations as MapItem.AvatarItem
                    startPulseAnimation(map, currentPoint.point)
                }
            }

            override fun onMapLongTap() = Unit
        })
    }

    fun startPulseAnimation(
        map: MapController,
        loc: GeoPoint
    ) {
        // Ends any earlier pulse first, so repeated taps never stack pulse sets.
        stopAnimations()
        val animatorSet = AnimatorSet()
        playPulseAnimations(
            set = animatorSet,
            interpolator = LinearInterpolator(),
            map = map,
            loc = loc
        )

        // Restagger the circles and fast-forward them so the pulse starts mid-cycle
        animatorSet.childAnimations.forEachIndexed { index, animator ->
            animator as ValueAnimator
            // If the children come back in the order they were added, their delays were 0, 0, 800,
            // 800, 1600, 1600. They become 0, 400, 800, 1200, 1600 and 2000, with play times 2400,
            // 2400, 1600, 1600, 800 and 800.
            val playTime = animator.startDelay
            animator.startDelay = (400 * index).toLong()
            animator.currentPlayTime = 2400 - playTime
        }
        animatorSet.start()
        // Kept so a later stopAnimations or onDestroyView can end it.
        runningAnimators.add(animatorSet)
    }

    fun stopAnimations() {
        // On an empty list the range 0..-1 is empty, so nothing runs.
        for (i in 0..runningAnimators.lastIndex) {
            runningAnimators[i].end()
        }
        runningAnimators.clear()
    }

    override fun onDestroyView() {
        // Ends the pulses before the view goes away, so their update listeners stop touching map
        // circles.
        stopAnimations()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged each time the view is created, including recreation after returning from the back
        // stack.
        analytics.logListView()
        binding = ConstraintGuidelineButtonBinding.inflate(inflater, container, false)
        // Bound to the view lifecycle; rendering waits for this callback because the map is not
        // ready synchronously.
        mapSettings.provider.attachMap(
            binding.frameLayout,
            viewLifecycleOwner,
            showMyLocation = true
        ) { map ->
            this.map = map
            renderMap(map)
        }
        binding.imageView.setOnClickListener { onBackClicked(it) }
        // A null title or description shows as empty text.
        binding.textLabel.text = eventViewModel.title ?: ""
        binding.textView.text = eventViewModel.description ?: ""
        binding.buttonSecond.setOnClickListener { onPrimaryButtonClicked(it) }
        binding.buttonFirst.setOnClickListener { onSecondaryButtonClicked(it) }
        return binding.root
    }
}
