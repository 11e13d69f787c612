/*
 * Shows an onboarding screen with a code tab and a QR tab, where the user can request or share a
 * family invite link. onCreateView inflates the binding, then builds the tabs, starts collecting
 * InviteViewModel events and wires the clicks. Clicks call the view model, and its replies come
 * back through eventsFlow, where they lead to navigation, a toast or a share chooser. When the
 * chooser returns, a delayed post opens the send confirmation through the NavController found on
 * the fragment container. Every step reads the shared binding, so none may run before it is
 * inflated.
 */
package ru.brivarix.safety.family.onboarding.createfamily.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import extensions.navigateSafely
import extensions.postDelayed
import helpers.MessageType
import app.ui.binding.FragmentTabsBinding
import activityresult.InviteRouter
import analytics2.FamilyAnalytics
import flow.onEachSuspend
import resources.ResourceManager
import res.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import family.invite.InviteAction
import family.invite.InviteViewModel
import kotlinx.coroutines.flow.launchIn
import navigation.NavigationActions
import confirmsend.ConfirmSendNavigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.onboarding.createfamily.OnboardingShowCodeFragment
import ru.brivarix.safety.family.onboarding.createfamily.OnboardingShowQrFragment
import timber.log.Timber
import view.animatePaddingBottom
import view.applyInsetsListener

class OnboardingCreateFamilyFragment : BaseFragment() {

    override val screenName: String = "onboarding_create_family_screen"

    private val viewModel: InviteViewModel by viewModel()

    private val launcher: InviteRouter by inject()

    private val familyAnalytics: FamilyAnalytics by inject()

    private val resourceHelper: ResourceManager by inject()

    /**
     * Assigned only in onCreateView; setupTabs, bindClickListeners and getNavController all read
     * it, so calling any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTabsBinding

    /**
     * Looks up the NavController attached to the fragment container view and returns null instead
     * of throwing when there is none, so the delayed confirmation step is skipped rather than
     * crashing.
     */
    private fun getNavController(): NavController? {
        return try {
            (Navigation.findNavController(binding.fragmentContainer))
        } catch (ex: Exception) {
            null
        }
    }

    private fun bindClickListeners() {
        // The result of the request does not come back here; it arrives as an event in eventsFlow
        // and is handled in observeEvents.
        binding.titleText.setOnClickListener {
            familyAnalytics.trackDontHaveCodeLink()
            viewModel.requestInviteLink()
        }
        binding.actionButton.setOnClickListener {
            familyAnalytics.trackSendCodeButton()
            viewModel.shareInviteLink()
        }
    }

    private fun observeEvents() {
        // Collection runs in the view lifecycle scope, so events stop being handled once that
        // scope is cancelled with the view.
        viewModel.eventsFlow.onEachSuspend {
            when (it) {
                is InviteAction.CreateInviteLinkAction -> findNavController().navigateSafely(
                    NavigationActions.actionPermissionsAfterCreateFamily()
                )
                is InviteAction.ShowNoPermissionAction -> findNavController().navigateSafely(
                    NavigationActions.actionCloseCreateFamilyFlow()
                )
                is InviteAction.InviteLinkCreateErrorAction -> showMessage(
                    it.error, MessageType.Toast
                )
                is InviteAction.ShareInviteLinkAction -> {
                    // Builds a plain-text ACTION_SEND intent with the link, and the chooser below
                    // wraps it with no title so the user picks the target app.
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, it.link)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    // The callback ignores both of its arguments, so the confirmation is opened
                    // whatever the chooser returned.
                    launcher.launch(
                        12331,
                        shareIntent
                    ) { _, _ ->
                        // Opens the send confirmation shortly after the share chooser returns
                        Handler(Looper.getMainLooper()).postDelayed(
                            200L
                        ) {
                            // An IllegalStateException from navigation during the delayed post is
                            // logged and does not propagate.
                            try {
                                getNavController()?.navigateSafely(
                                    ConfirmSendNavigation.actionConfirmSend()
                                )
                            } catch (e: IllegalStateException) {
                                Timber.e(e)
                            }
                        }
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupTabs() {
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager

        // Holds factories rather than instances so that each createFragment call returns a new
        // fragment; index 0 is the code page and index 1 the QR page.
        val fragments = listOf<() -> Fragment>({ OnboardingShowCodeFragment() }, { OnboardingShowQrFragment() })

        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]()
            }
        }

        // Position 0 gets the number title, and every other position gets the QR title.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = if (position == 0) {
                resourceHelper.getString(R.string.code_actions_number)
            } else {
                resourceHelper.getString(R.string.code_actions_qr)
            }
        }.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any tab other than position 1, including a null tab, is tracked as "number".
                if (tab?.position == 1) {
                    familyAnalytics.trackSendCodeTab("qr")
                } else {
                    familyAnalytics.trackSendCodeTab("number")
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabsBinding.inflate(inflater, container, false).apply {
            // Animates the bottom padding to the system bar inset and returns the insets it was
            // given.
            root.applyInsetsListener { view, insets, _ ->
                view.animatePaddingBottom(
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                )
                insets
            }
        }

        // These calls rely on the binding assigned just above, and the screen view is tracked once
        // each time the view is created.
        setupTabs()
        observeEvents()
        bindClickListeners()
        familyAnalytics.trackSendCodeScreenView()
        return binding.root
    }
}
