/*
 * Hosts a two-tab pager for joining a family, one tab for entering a code and one for scanning a
 * QR code, and reports tab choices and screen views to FamilyAnalytics. onCreateView inflates the
 * binding and adds bottom inset padding, then wires the pager and the subtitle link. The binding
 * must exist before setupPager, setupClicks or dialogNavController use it.
 */
package ru.brivarix.safety.family.onboarding.connecttofamily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics2.FamilyAnalytics
import app.extensions.navigateSafely
import app.ui.binding.TabsFragmentBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import view.animatePaddingBottom
import view.applyInsetsListener
import org.koin.android.ext.android.inject
import ru.brivarix.safety.core.fragment.BaseFragment

class OnboardingConnectToFamilyFragment : BaseFragment() {

    private lateinit var binding: TabsFragmentBinding

    override val screenName: String = "onboarding_connect_to_family_screen"
    private val analytics: FamilyAnalytics by inject()
    private var connectMethod: String = "code"

    private fun setupPager() = with(binding) {
        val tabs = this.tabs
        val pager = this.pager
        // Factories rather than instances, so FragmentStateAdapter can create a fresh page
        // fragment whenever it needs one; list order fixes position 0 as code entry and position 1
        // as QR.
        val tabItems = listOf<() -> Fragment>({ OnboardingEnterCodeFragment() }, { OnboardingScanQrFragment() })
        pager.adapter = object : FragmentStateAdapter(this@OnboardingConnectToFamilyFragment) {
            override fun getItemCount() = tabItems.size
            override fun createFragment(position: Int) = tabItems[position]()
        }

        // Labels follow the same positions as tabItems, so reordering one list needs the other
        // changed to match.
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = if (position == 0) getString(R.string.title_by_phone) else getString(R.string.title_by_qr)
        }.attach()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any tab other than position 1, including a null tab, is treated as code entry
                // and reported as "number".
                if (tab?.position == 1) {
                    connectMethod = "qr"
                    analytics.trackAskCodeTab("qr")
                } else {
                    connectMethod = "code"
                    analytics.trackAskCodeTab("number")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Returns null instead of throwing when no NavController is attached to the container view or
     * when binding has not been set yet.
     */
    fun dialogNavController(): NavController? = try {
        Navigation.findNavController(binding.container)
    } catch (e: Exception) {
        null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsFragmentBinding.inflate(inflater, container, false)

        binding.root.applyInsetsListener { view, insets, _ ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.animatePaddingBottom(systemBarsInsets.bottom)
            // Insets are returned unchanged so child views still receive them.
            insets
        }
        setupPager()
        setupClicks()

        analytics.trackAskCodeScreenView()

        return binding.root
    }

    private fun setupClicks() {
        binding.subtitle.setOnClickListener {
            analytics.trackAskCodeDontHaveLink()
            findNavController().navigateSafely(
                ConnectToFamilyDirections.actionNoCode()
            )
        }
    }
}
