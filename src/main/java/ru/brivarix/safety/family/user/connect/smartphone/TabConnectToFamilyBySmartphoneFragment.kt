/*
 * Builds a two-page screen whose pager shows ShowCodeFragment and ShowQrCodeFragment under a
 * TabLayout. onCreateView inflates the binding, adds the bottom system-bar inset to both motion
 * constraint sets, and wires the pager adapter, the tab mediator, the click handlers and the
 * analytics calls. The share button asks the view model for a link and opens the system share
 * chooser through the injected launcher. When the chooser returns, the fragment closes the flow on
 * the main thread. Reaching the connected_state transition, or tapping the header or the title,
 * navigates to the success destination.
 */
package ru.brivarix.safety.family.user.connect.smartphone

import activityresult.InviteRouter
import analytics2.FamilyAnalytics
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabsPagerBinding
import extensions.configureTransitions
import extensions.navigateSafely
import extensions.postDelayedAction
import helpers.ErrorDisplayType
import navigation.CloseFlowDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.ResourceManager
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import timber.log.Timber
import utils.dp
import view.applyInsetsListener
import family.viewmodel2.FamilyViewModel

@StabilityInferred(parameters = 0)
class TabConnectToFamilyBySmartphoneFragment : NoBottomBarBaseFragment() {

    //region Injections
    private val resourceProvider: ResourceManager by inject()
    private val viewModel: FamilyViewModel by viewModel()
    private val familyAnalytics: FamilyAnalytics by inject()
    private val activityLauncher: InviteRouter by inject()
    //endregion

    //region Views
    private lateinit var binding: TabsPagerBinding
    //endregion

    //region Fragment methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TabsPagerBinding.inflate(inflater, container, false)
        // The margin goes into both the start and end constraint sets, so the button container
        // stays above the system bars in either motion state. For example, a 48 px bottom inset
        // gives 48 px plus 16 dp.
        binding.root.applyInsetsListener { _, windowInsetsCompat, _ ->
            with(binding.root.getConstraintSet(R.id.end)) {
                setMargin(
                    R.id.btn_container,
                    ConstraintSet.BOTTOM,
                    windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + 16.dp
                )
            }
            with(binding.root.getConstraintSet(R.id.start)) {
                setMargin(
                    R.id.btn_container,
                    ConstraintSet.BOTTOM,
                    windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + 16.dp
                )
            }
            windowInsetsCompat
        }

        // Navigation runs only when a transition completes at connected_state. Completions at any
        // other state are ignored.
        binding.root.configureTransitions {
            setOnCompleted { _, i ->
                if (i == R.id.connected_state) {
                    findNavController().navigate(R.id.navigation_success_back_to_profile)
                }
            }
        }

        // These are factories rather than instances, so FragmentStateAdapter gets a fresh fragment
        // each time it asks. Index 0 is the code page and index 1 the QR page, which matches
        // configureTab and the analytics check.
        val tabsPagerAdapter = listOf<() -> BaseFragment>(
            { ShowCodeFragment() },
            { ShowQrCodeFragment() }
        )

        with(binding) {
            header.setOnClickListener(::onCodeButtonClick)
            title.setOnClickListener(::onQrButtonClick)
        }

        // In this labelled scope, first is the TabLayout and second is the ViewPager2.
        with(binding.tabs to binding.pager) tabs@{
            // The adapter is tied to this fragment, so the pages follow its lifecycle. The item
            // count is the factory list size, which is 2.
            second.adapter = object : FragmentStateAdapter(this@TabConnectToFamilyBySmartphoneFragment) {
                override fun createFragment(position: Int): Fragment {
                    return tabsPagerAdapter[position]()
                }

                override fun getItemCount(): Int {
                    return tabsPagerAdapter.size
                }
            }
            binding.actionButton.setOnClickListener(::onShareLinkButtonClick)
            // The mediator must attach after the adapter is set, because it reads the adapter to
            // create the tabs. It calls configureTab once for each position.
            TabLayoutMediator(this@tabs.first, second, ::configureTab).attach()

            this@tabs.first.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Only selecting position 0 is tracked. Selecting the QR tab or reselecting a
                    // tab sends nothing, and a null tab fails the safe-call check.
                    if (tab?.position == 0) {
                        familyAnalytics.trackNumberCodeTab()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // This is logged each time the view is created, not only the first time the fragment
            // is shown.
            familyAnalytics.trackAddToFamily()
        }


        return binding.root
    }
    //endregion

    //region Click handlers
    private fun onCodeButtonClick(view: View) {
        findNavController().navigate(R.id.navigation_success_back_to_profile)
    }

    private fun onQrButtonClick(view: View) {
        findNavController().navigate(R.id.navigation_success_back_to_profile)
    }

    private fun onShareLinkButtonClick(view: View) {
        familyAnalytics.trackShareLink()
        // On error, a toast is shown and no chooser opens. On success, the returned link is sent
        // as plain text.
        viewModel.loadGroupMembers().observeResult(
            onError = {
                showError(it, ErrorDisplayType.Toast)
            }
        ) { link ->
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, link)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                type = "text/plain"
            }

            // A null title leaves the chooser with the system default title.
            val shareIntent = Intent.createChooser(intent, null)
            // SHARE_LINK_KEY identifies this request to the launcher. Both callback arguments are
            // ignored, so the flow closes whether or not anything was shared.
            activityLauncher.launch(SHARE_LINK_KEY, shareIntent) { _, _ ->
                // Leave the flow once the share sheet has returned
                Handler(Looper.getMainLooper()).postDelayedAction(200) {
                    // findNavController throws IllegalStateException if the fragment no longer has
                    // a NavController when the delayed action runs. That exception is logged
                    // instead of crashing.
                    try {
                        findNavController().navigateSafely(CloseFlowDirections.closeFlow())
                    } catch (e: IllegalStateException) {
                        Timber.e(e)
                    }
                }
            }
        }
    }
    //endregion

    //region Private methods
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Position 0 gets the first string and every other position gets the second. With two
        // pages, the QR tab uses the second string.
        tab.text = if (position == 0) {
            resourceProvider.getString(R.string.bottom_sheet_input_code_skip_approve_title)
        } else {
            resourceProvider.getString(R.string.bottom_sheet_input_code_skip_approve_description)
        }
    }
    //endregion

    override val screenName: String = "add_new_member_smartphone_screen"

    companion object {
        /**
         * This is the request key passed to InviteRouter.launch for the share chooser.
         */
        private const val SHARE_LINK_KEY = 12331
    }
}
