/*
 * Hosts a two-page join-family screen: a ViewPager2 holds a code-entry page and a QR page, and
 * TabLayoutMediator links its tabs to the pager. Both child fragments get a Bundle with newAdminId
 * from the navigation arguments. The screen moves to the connected-result destination in two ways:
 * when the root motion transition completes at its end state, or 500 ms after a title click.
 * Switching to the QR tab is reported to FamilyAnalytics.
 */
package ru.brivarix.safety.family.user.connect.tab

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import resources.ResourceManager
import app.navigation3.ResourceIds
import app.navigation3.ResourceIdsGroupV
import app.family.nav.TabConnectToFamilyFragmentArgs
import app.extensions.postDelayed
import app.extensions.transitionListener
import org.koin.android.ext.android.inject
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import ru.brivarix.safety.family.user.connect.tab.code.ConnectByCodeFragment
import ru.brivarix.safety.family.user.connect.tab.qr.ConnectByQRFragment
import analytics2.FamilyAnalytics
import app.ui.binding.ProgressTabsBinding

class TabConnectToFamilyFragment : NoBottomBarBaseFragment() {

    override val screenName: String = "family_update_join_new_family_screen"

    private lateinit var binding: ProgressTabsBinding

    private val resourceManager by inject<ResourceManager>()

    private val args by navArgs<TabConnectToFamilyFragmentArgs>()

    private val viewModel by inject<FamilyAnalytics>()

    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; onSubmitClick and
     * onDestroyView both use it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun onSubmitClick() {
        hideKeyboard(binding.root.windowToken)
        // Clearing pending callbacks first means that several taps within 500 ms leave only one
        // navigation queued.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(500L) {
            findNavController().navigate(ResourceIds.action_tabConnectToFamilyFragment_to_familyConnectedResultFragment)
        }
    }

    /**
     * Sets the starting layout: the tabs and pager are shown, and the progress and content views
     * are hidden.
     */
    private fun initState() {
        binding.apply {
            hintText.text = resourceManager.getString(ResourceIdsGroupV.enter_code_part_2)
            progressView.isVisible = false
            tabLayout.isVisible = true
            viewPager.isVisible = true
            contentLayout.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressTabsBinding.inflate(inflater, container, false)

        binding.root.transitionListener {
            // Navigation happens only when the transition settles on the end constraint set;
            // completing at any other state is ignored.
            onCompleted { _, currentId ->
                if (currentId == ResourceIds.end) {
                    findNavController().navigate(ResourceIds.action_tabConnectToFamilyFragment_to_familyConnectedResultFragment)
                }
            }
        }

        binding.titleText.setOnClickListener {
            onSubmitClick()
        }

        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager

        // A single Bundle instance is given to both child fragments as their arguments.
        val bundle = Bundle().apply {
            putLong("newAdminId", args.newAdminId)
        }


        // Factories rather than instances, so each createFragment call builds a new fragment. The
        // list index is the page position: 0 is code entry and 1 is QR.
        val fragments = listOf<() -> BaseFragment>(
            {
                ConnectByCodeFragment().apply {
                    arguments = bundle
                }
            },
            {
                ConnectByQRFragment().apply {
                    arguments = bundle
                }
            }
        )


        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]()
            }
        }

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.apply {
                // Position 0 gets the code tab title, and every other position gets the QR title.
                text = if (position == 0) {
                    resourceManager.getString(ResourceIdsGroupV.enter_code_tab)
                } else {
                    resourceManager.getString(ResourceIdsGroupV.enter_qr_tab)
                }
            }
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Returns without tracking if the pager is already on the QR page. Tracking
                // happens only when the QR tab is selected while currentItem is still another
                // page.
                if (viewPager.currentItem == PAGE_POSITION_QR) return

                if (tab != null) {
                    if (tab.position == PAGE_POSITION_QR) {
                        viewModel.trackJoinQrTab()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        initState()

        return binding.root
    }

    override fun onDestroyView() {
        // Drops any queued navigation so it cannot run after this view is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * Used both for the page index of the QR fragment and for its tab position.
         */
        private const val PAGE_POSITION_QR = 1
    }
}
