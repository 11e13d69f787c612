/*
 * Runs a form for adding or editing a place: a name, an address, a radius option and a category,
 * with a map whose camera position sets the place's location. onCreateView inflates the layout,
 * wires the listeners, fills the form from the navigation args and attaches the map
 * asynchronously. Once the map is ready, setupMap positions the camera, starts forward geocoding
 * of typed addresses and registers callbacks that redraw the marker and reverse-geocode the camera
 * target. The fields radius, marker, location and category are changed by these listeners and read
 * by onSaveClick. After a successful save the layout transitions to its hidden state, and
 * completing that transition pops the back stack.
 */
package ru.brivarix.safety.family.places

import app.permission.manager.PermissionsProvider
import app.permission.manager.isFineLocationGranted
import tracking.TrackingViewModel
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import animation.animateRadius
import app.places.PlaceType
import common.R
import app.ui.binding.RadioFormBinding
import extensions.getColorCompat
import extensions.transitionListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import mapkit.zoomIn
import mapkit.zoomOut
import unnamed.MapProviderSelector
import maps.GeoPoint
import app.map.MapController
import maps.MapMarker
import maps.addMarker
import maps.setup
import navargs.AddEditPlaceArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import app.viewstate.ViewState
import timber.log.Timber
import utils.emptyString
import utils.toStringOrEmpty
import viewmodel.PlaceEditViewModel
import viewmodel.PlaceSearchViewModel
import java.util.Locale

class AddEditPlaceFragment : NoBottomBarBaseFragment() {

    private lateinit var binding: RadioFormBinding
    private val permissionChecker by inject<PermissionsProvider>()
    private val editViewModel by viewModel<PlaceEditViewModel>()
    private var radius = 150
    private var marker: MapMarker? = null
    /**
     * Stays null until the map reports a target or an existing place supplies coordinates.
     * onSaveClick refuses to save while it is null.
     */
    private var location: MapPoint? = null
    /**
     * Set from the args first, then by keyword matches in the name, then by the category dialog;
     * whichever writes last wins.
     */
    private var category: PlaceType = PlaceType.OTHER
    private val searchViewModel by activityViewModel<PlaceSearchViewModel>()
    private val args: AddEditPlaceArgs by navArgs()
    private val trackingViewModel by inject<TrackingViewModel>()

    // Name fragments that hint at a category when the place is created as "other"
    private val categoryKeywords = hashMapOf(
        "дом" to PlaceType.HOME,
        "шко" to PlaceType.SCHOOL,
        "сад" to PlaceType.KINDERGARDEN,
        "рабо" to PlaceType.WORK,
        "офи" to PlaceType.WORK
    )
    /**
     * Null until attachMap's callback delivers the controller.
     */
    private var map: MapController? = null
    private val locationRepository by inject<MapProviderSelector>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RadioFormBinding.inflate(inflater, container, false)
        // The search view model is activity-scoped, so clearing it keeps a category picked on an
        // earlier visit from reaching the observer in setupListeners.
        searchViewModel.selectCategory(null)
        setupListeners()
        locationRepository.provider.attachMap(binding.frameEnd, viewLifecycleOwner, true) { map ->
            this.map = map
            setupMap(map)
        }

        binding.root.transitionToState(R.id.visible)
        // Both the collapse button and a successful save leave the screen through this hidden
        // state.
        binding.root.transitionListener {
            onCompleted { _, state ->
                if (state == R.id.hidden) {
                    binding.root.windowToken?.let { hideKeyboard(it) }
                    findNavController().popBackStack()
                }
            }
        }

        category = GroupPlace.getCategory(args.category)
        // For OTHER the image shows the category's colorResId; every other category shows its
        // iconResId.
        val iconRes = if (GroupPlace.getCategory(args.category) == PlaceType.OTHER) {
            GroupPlace.getCategory(args.category).colorResId
        } else {
            GroupPlace.getCategory(args.category).iconResId
        }
        binding.iconImage.setImageResource(iconRes)

        val place = args.place
        if (place != null) {
            // The radio listener is already attached at this point, so checking an option here
            // also runs onRadiusChanged.
            checkRadiusOption(place.radius)
            binding.inputText.setText(place.name)

            // Every key is tested and later matches overwrite earlier ones. If a name holds two
            // keywords, the HashMap's iteration order decides the result.
            if (GroupPlace.getCategory(args.category) == PlaceType.OTHER) {
                for (keyword in categoryKeywords.keys) {
                    if (place.name.lowercase(Locale.getDefault()).contains(keyword)) {
                        categoryKeywords[keyword]?.let {
                            binding.iconImage.setImageResource(it.iconResId)
                            category = it
                        }
                    }
                }
            }

            binding.secondInput.setText(place.address)
            binding.captionText.text = getString(R.string.update_place)

            // Coordinates come from the args rather than the place, so an unchanged edit can be
            // saved without moving the map.
            location = MapPoint(args.latitude, args.longitude)
            // toInt truncates the stored value, so 250.0 becomes 250.
            radius = place.radius.toInt()
        } else {
            // A new place with a specific category starts with that category's title as its name.
            if (GroupPlace.getCategory(args.category) != PlaceType.OTHER) {
                binding.inputText.setText(GroupPlace.getCategory(args.category).titleResId)
            }
            binding.optionOne.isChecked = true
        }
        trackingViewModel.trackScreenShown()

        // Back leaves immediately, skipping the hide animation that the collapse button plays.
        onBackPress {
            binding.root.windowToken?.let { hideKeyboard(it) }
            findNavController().popBackStack()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.root.windowToken?.let { hideKeyboard(it) }
    }

    override val screenName: String = "add_new_place_screen"

    private fun setupListeners() {
        binding.iconImage.setOnClickListener(::onCategoryClick)
        observe(searchViewModel.selectedCategory) { selected ->
            if (selected != null) {
                binding.iconImage.setImageResource(selected.iconResId)
                category = selected
            }
        }
        binding.buttonStart.setOnClickListener(::onCollapseClick)
        binding.optionGroup.setOnCheckedChangeListener(::onRadiusChanged)
        binding.footerText.setOnClickListener(::onSaveClick)
        binding.inputLayout.counterMaxLength = 50
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text gives `null in 2..50`, which is false. This check only recolors the
                // save text; onSaveClick only requires a non-empty name.
                if (text?.length in 2..50) {
                    binding.footerText.setTextColor(getColorCompat(R.color.save_enabled))
                } else {
                    binding.footerText.setTextColor(getColorCompat(R.color.save_disabled))
                }

                // Unlike the loop in onCreateView, this takes the first matching key. Deleting the
                // keyword afterwards does not revert the category.
                if (GroupPlace.getCategory(args.category) == PlaceType.OTHER) {
                    categoryKeywords.keys.firstOrNull { keyword ->
                        text.toString().lowercase(Locale.getDefault()).contains(keyword)
                    }?.let { keyword ->
                        categoryKeywords[keyword]?.let {
                            binding.iconImage.setImageResource(it.iconResId)
                            category = it
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun onCategoryClick(view: View) {
        ChooseCategoryDialogFragment().show(childFragmentManager, "ChooseCategoryDialogFragment")
    }

    private fun onCollapseClick(view: View) {
        hideKeyboard(view.windowToken)
        binding.root.transitionToState(R.id.hidden)
    }

    /**
     * The value is read from checkedRadioButtonId rather than the id argument, and unknown ids
     * fall back to 150. Switching from optionOne to optionFour animates the marker from 150 to
     * 500.
     */
    private fun onRadiusChanged(radioGroup: RadioGroup, id: Int) {
        val old = radius
        val newRadius = when (radioGroup.checkedRadioButtonId) {
            R.id.optionOne -> 150
            R.id.optionTwo -> 250
            R.id.optionThree -> 350
            R.id.optionFour -> 500
            else -> 150
        }
        radius = newRadius
        marker?.animateRadius(old, newRadius)
    }

    private fun onSaveClick(view: View) {
        val name = binding.inputText.text?.toString()
        val address = binding.secondInput.text?.toString()
        // The button is disabled so repeated taps cannot start a second save, and it is re-enabled
        // on every exit path below.
        binding.footerText.isEnabled = false
        hideKeyboard(view.windowToken)
        // The name, the address and a map location are all required; otherwise the form stays open
        // with the button enabled again.
        if (!name.isNullOrEmpty() && !address.isNullOrEmpty() && location != null) {
            handleResult(
                editViewModel.savePlace(
                    args.place?.id,
                    name,
                    address,
                    location!!,
                    radius,
                    category.label
                ),
                { showLoading(true) },
                { error ->
                    showLoading(false)
                    showError(error)
                    binding.footerText.isEnabled = true
                },
                { _: Long ->
                    trackingViewModel.trackPlaceSaved()
                    showLoading(false)
                    binding.root.transitionToState(R.id.hidden)
                    binding.footerText.isEnabled = true
                }
            )
        } else {
            binding.footerText.isEnabled = true
        }
    }

    private fun isAddressFocused() = binding.secondInput.isFocused

    private fun showLoading(show: Boolean) {
        binding.separator.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun loadCurrentLocation(map: MapController) {
        // Without fine location permission the camera is left wherever the map placed it. Null
        // points from primaryLocation are ignored.
        if (permissionChecker.isFineLocationGranted()) {
            Timber.d("Location granted")
            collectWhenStarted(editViewModel.primaryLocation) { point ->
                point?.let { map.moveCamera(it, map.maxZoom, null, true) }
            }
        }
    }

    // Moves the map to the address typed by the user, once typing pauses
    private fun observeAddressInput(map: MapController) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view lifecycle returns to CREATED, which creates a
            // new callbackFlow and a new TextWatcher.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // debounce waits for 400 ms of quiet, and transformLatest cancels a running
                // geocode lookup when a newer query arrives. Typing "ab" and then "abc" within 400
                // ms produces a single lookup, for "abc".
                callbackFlow {
                    binding.secondInput.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable?) {
                            if (isAddressFocused()) {
                                trySend(editable.toStringOrEmpty())
                            }
                        }

                        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                    awaitClose()
                }
                    .debounce(400L)
                    .transformLatest { query -> emitAll(editViewModel.getGeoInfo(query)) }
                    .collect { result ->
                        if (result is ViewState.Result<*>) {
                            // A Result value is cast to MapPoint, and any other state leaves the
                            // camera where it is.
                            map.moveCamera(result.value as MapPoint, map.maxZoom, null, true)
                        }
                    }
            }
        }
    }

    private fun setupMap(map: MapController) {
        val latitude = args.latitude
        val longitude = args.longitude
        // A latitude and longitude of exactly 0.0 mean no coordinates were passed, so the device's
        // location is used instead.
        if (latitude == 0.0 && longitude == 0.0) {
            loadCurrentLocation(map)
        } else {
            map.moveCamera(MapPoint(latitude, longitude), map.maxZoom, null, true)
        }

        // buttonEnd zooms in and divider zooms out.
        binding.buttonEnd.setOnClickListener { map.zoomIn() }
        binding.divider.setOnClickListener { map.zoomOut() }

        observeAddressInput(map)

        // The first lambda takes map.target as the new location, draws a marker there and
        // reverse-geocodes it. The second removes the marker, and the third clears the address
        // focus and hides the keyboard.
        map.setup(
            {
                // While the user is typing an address, camera moves caused by forward geocoding
                // must not replace the typed text or the stored location.
                if (isAddressFocused()) {
                    return@setup
                }
                location = map.target
                location?.let { center ->
                    marker = map.addMarker(requireContext(), center, radius, R.color.place_radius)
                    observe(editViewModel.getAddress(center)) { result ->
                        // Results for an earlier camera position are ignored.
                        if (location !== center) return@observe
                        if (result is ViewState.Result<*>) {
                            binding.secondInput.setText(result.value as CharSequence)
                        } else {
                            // Any state other than Result, including loading, blanks the address
                            // field.
                            binding.secondInput.setText(String.emptyString)
                        }
                    }
                }
                context
            },
            {
                marker?.remove()
                marker = null
            },
            {
                binding.secondInput.clearFocus()
                hideKeyboard(binding.inputText.windowToken)
            }
        )
    }

    private fun checkRadiusOption(radius: Double) {
        val option: CompoundButton = when (radius.toInt()) {
            150 -> binding.optionOne
            250 -> binding.optionTwo
            350 -> binding.optionThree
            500 -> binding.optionFour
            else -> binding.optionOne
        }
        option.isChecked = true
    }
}

/**
 * Local name for GeoPoint, used for every coordinate value in this file.
 */
private typealias MapPoint = GeoPoint
