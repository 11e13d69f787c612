/*
 * Shows family points as a heatmap on a full-screen map inside a motion layout that animates
 * between expanded and collapsed states. On creation it inflates the binding, starts collecting
 * the view model's results, requests the expanded transition and asks for the map asynchronously.
 * When the expanded transition completes, points are loaded from the three navigation arguments,
 * and content is then drawn as a heatmap on the stored map. Errors, the logo click and back press
 * all request the collapsed transition, and its completion pops the back stack.
 */
package ru.brivarix.safety.family.digest.fullscreenmap.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.MotionFragmentBinding
import digestargs.DigestMapArgs
import valsano.FamilyPointsViewModel
import valsano.PointsState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import maputils.findMapFragment
import maputils.showHeatmap
import motion.transitionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class DigestFullScreenMapFragment : BaseFragment(), OnMapReadyCallback {

    /**
     * Assigned in onCreateView; the observer and listeners read it, so they must be set up after
     * inflation.
     */
    private lateinit var binding: MotionFragmentBinding
    /**
     * Stays null until onMapReady runs.
     */
    private var gmap: GoogleMap? = null

    private val args: DigestMapArgs by navArgs()
    private val viewModel: FamilyPointsViewModel by viewModel()

    override val screenName: String get() = TAG

    /**
     * Launched in the view lifecycle scope, so collection ends when the view is destroyed.
     */
    private fun observeEvents() {
        viewModel.results
            .onEach { state ->
                when (state) {
                    is PointsState.Content -> {
                        // A Content state that arrives before onMapReady has stored the map is not drawn,
                        // because gmap is still null.
                        state.listOfPoints?.let { points ->
                            gmap?.let { showHeatmap(requireContext(), it, points) }
                        }
                    }
                    is PointsState.Error -> {
                        // After the error is shown, the screen collapses, and the transition
                        // listener then closes it.
                        showError(state.errorData) {
                            binding.root.transitionToState(ResourceIds.collapsed)
                        }
                    }
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Collapsing instead of popping directly lets the screen close only after the animation
     * finishes.
     */
    private fun onCollapseClick(binding: MotionFragmentBinding, view: View) {
        binding.root.transitionToState(ResourceIds.collapsed)
    }

    override fun onMapReady(gmap: GoogleMap) {
        this.gmap = gmap
        // Removes anything already drawn on the map before any heatmap is added.
        gmap.clear()

        val uiSettings = gmap.uiSettings
        uiSettings.isZoomControlsEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bs: Bundle?): View {
        binding = MotionFragmentBinding.inflate(inflater, group, false)

        observeEvents()

        // Loading of points waits for this transition to complete.
        binding.root.transitionToState(ResourceIds.expanded)
        binding.logoImage.setOnClickListener { view -> onCollapseClick(binding, view) }
        binding.root.transitionListener {
            // Collapsed state closes the screen, expanded state loads the points
            onTransitionCompleted { _, currentId ->
                when (currentId) {
                    ResourceIds.collapsed -> {
                        findNavController().popBackStack()
                    }

                    ResourceIds.expanded -> {
                        viewModel.loadPoints(
                            args.first,
                            args.second,
                            args.third
                        )
                    }
                }
            }
        }

        // Back press runs the same collapse animation rather than leaving immediately.
        onBackPress {
            binding.root.transitionToState(ResourceIds.collapsed)
        }

        // Registers this fragment to receive the map through onMapReady.
        findMapFragment(this, ResourceIds.map).getMapAsync(this)
        return binding.root
    }

    companion object {
        /**
         * Also returned as screenName.
         */
        private const val TAG = "digest_map_screen"
    }
}
