/*
 * Screen that lists navigation apps able to route to the point passed in the navigation arguments.
 * On creation it slides the motion layout to the shown state, attaches the adapter to the list,
 * subscribes to the view model's location and then requests a location. Each location value
 * rebuilds the list with Yandex Maps, Google Maps and 2GIS items, whose intents are built from
 * that value. Tapping the image slides to the hidden state, and the back stack is popped only once
 * that transition completes.
 */
package ru.brivarix.safety.family.user.details

import app.expandable.ExpandableAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FrameMotionRecyclerBinding
import extensions.collectStateFlow
import extensions.getDrawable
import extensions.transitionListener
import lorsavik.LorsaVikViewModel
import app.family.ui2.IconTitleItem
import navargs.NaviAppDialogFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import resources.StringIds
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.empty

class NaviAppDialogFragment : BaseFragment() {

    override val screenName: String = "navi_app_screen"

    lateinit var binding: FrameMotionRecyclerBinding

    /**
     * A single adapter lives for the fragment's lifetime and is refilled on every location value.
     */
    private val adapter: ExpandableAdapter = ExpandableAdapter()

    private val navArgs: NaviAppDialogFragmentArgs by navArgs()
    private val viewModel: LorsaVikViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrameMotionRecyclerBinding.inflate(inflater, container, false)
        binding.motionLayout.transitionToState(ResourceIds.state_shown)
        binding.imageView.setOnClickListener {
            binding.motionLayout.transitionToState(ResourceIds.state_hidden)
        }
        // Popping in the completion callback lets the hide animation finish before the screen is
        // removed.
        binding.motionLayout.transitionListener {
            setOnCompleted { _, state ->
                if (state == ResourceIds.state_hidden) {
                    findNavController().popBackStack()
                }
            }
        }
        setupRouteList()
        showRouteOptions()
        // The flow is collected before this request, so a location that arrives after the request
        // still rebuilds the list.
        viewModel.requestLocation()
        return binding.root
    }

    private fun showRouteOptions() {
        collectStateFlow(viewModel.location()) { myLocation ->
            val currentLocation =
                if (myLocation == null) String.empty() else "${myLocation.lat},${myLocation.lon}"
            val routeUriYandex = Uri.parse("yandexmaps://maps.yandex.ru/?rtext=" +
                "$currentLocation~${navArgs.lat},${navArgs.lon}")
            val yandexIntent = Intent(Intent.ACTION_VIEW, routeUriYandex)
            // Without clearing, every location value would append three more items.
            adapter.clear()
            adapter.add(
                IconTitleItem(
                    icon = getDrawable(DrawableRes2.ic_yandex_maps),
                    title = getString(StringIds.route_option_yandex)
                ) {
                    // If no app handles the yandexmaps scheme, the same route is opened in Chrome
                    // through its navigate scheme.
                    try {
                        startActivity(yandexIntent)
                    } catch (e: ActivityNotFoundException) {
                        val routeUrl = Uri.parse("googlechrome://navigate?url="
                            + "maps.yandex.ru/?rtext=$currentLocation~${navArgs.lat},${navArgs.lon}")
                        val chromeIntent = Intent(Intent.ACTION_VIEW, routeUrl)
                        startActivity(chromeIntent)
                    }
                }
            )
            // The Google link carries only the destination, so it ignores the current location.
            val gmmIntentUri = Uri.parse(
                "http://maps.google.com/maps?daddr=" +
                "${navArgs.lat},${navArgs.lon}"
            )
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Sets the same URI that the constructor already set, so the intent is unchanged.
            mapIntent.data = gmmIntentUri
            adapter.add(
                IconTitleItem(
                    icon = getDrawable(DrawableRes2.ic_google_maps),
                    title = getString(StringIds.route_option_google)
                ) {
                    startActivity(mapIntent)
                }
            )
            // 2GIS takes longitude first, the reverse of the Yandex link: a destination at lat
            // 55.7, lon 37.6 becomes "37.6,55.7".
            val from =
                if (myLocation == null) String.empty() else "${myLocation.lon},${myLocation.lat}"
            val to = "${navArgs.lon},${navArgs.lat}"
            val routeUri2GisDeepUrl = Uri.parse(
                "dgis://2gis.ru/routeSearch/rsType/car/from/$from/to/$to"
            )

            val twoGISIntent = Intent(Intent.ACTION_VIEW, routeUri2GisDeepUrl)
            twoGISIntent.data = routeUri2GisDeepUrl
            adapter.add(
                IconTitleItem(
                    icon = getDrawable(DrawableRes2.ic_2gis),
                    title = getString(StringIds.route_option_2Gis)
                ) {
                    // When 2GIS is not installed, the store page for its package opens instead.
                    try {
                        startActivity(twoGISIntent)
                    } catch (e: ActivityNotFoundException) {
                        val goToMarket = Intent(Intent.ACTION_VIEW)
                        goToMarket.data = Uri.parse("market://details?id=ru.dublgis.dgismobile")
                        startActivity(goToMarket)
                    }
                }
            )
        }
    }

    private fun setupRouteList() {
        // Vertical, non-reversed list, so items appear in the order they are added.
        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerList.adapter = adapter
    }
}
