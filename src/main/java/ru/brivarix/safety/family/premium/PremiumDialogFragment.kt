/*
 * Shows a premium subscription screen whose content view animates between a shown and a hidden
 * state, listing benefit items followed by one subscription management item. onCreateView wires
 * everything: reaching the shown state starts loading family avatars, and reaching the hidden
 * state pops the back stack, so close actions animate out instead of navigating directly. Two
 * flows collected on the view lifecycle scope drive the UI: state renders loading, content or
 * error, and events turns price, failure and payment outcomes into sheets or navigation. The
 * binding must be assigned in onCreateView before any of these callbacks run.
 */
package ru.brivarix.safety.family.premium

import app.premium.analytics.PremiumScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import avatar.ViewSpec as AvatarImageProvider
import app.ui.binding.AvatarListBinding
import app.expandable.ExpandableAdapter
import extensions.configureTransitions
import extensions.navigateSafely
import flows.onEachLatest
import host.StatusHost
import view.applyInsetsListener
import family.premium.items.ImageTextItem
import family.premium.items.SubscriptionManagementItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import ru.brivarix.safety.family.network.dto.premium.BenefitDto
import ru.brivarix.safety.family.premium.cancelation.CancelCardSubscriptionDialog
import ru.brivarix.uikit.melsafen.components.page.StatusPageSheetDialog
import app.premium.FamilyDataViewModel
import app.premium.PremiumState2 as PremiumState
import app.premium.PremiumViewModel
import app.premium.nav.ChoosePaymentDirections
import app.premium.PriceState
import app.userview.loadAvatar
import utils.EMPTY

class PremiumDialogFragment : NoBottomBarBaseFragment() {

    override val screenName = "try_premium_screen"


    /**
     * Used only for the family avatars. Everything else on the screen comes from
     * subscriptionViewModel.
     */
    private val premiumViewModel: FamilyDataViewModel by viewModel()

    private val premiumScreenAnalytics: PremiumScreenAnalytics by inject()

    private val subscriptionViewModel: PremiumViewModel by viewModel()

    /**
     * Created with the fragment, not the view, so it outlives a recreated view. bindState clears
     * it before each refill, so repeated states do not stack items.
     */
    private val benefitsAdapter = ExpandableAdapter()

    /**
     * Assigned in onCreateView. Every listener and flow callback reads it, so none may run before
     * that.
     */
    private lateinit var binding: AvatarListBinding

    /**
     * Called each time the shown transition completes, so a repeated show reloads the avatars.
     */
    private fun observeAvatars() {
        premiumViewModel.loadFamilyData().observeResult {
            val provider = it.map { userData ->
                AvatarImageProvider {
                    // Here it is the provider lambda's own parameter, not the result list.
                    // userData supplies the name and avatar for that one entry.
                    it.loadAvatar(userData.name, userData.avatar)
                }
            }
            binding.avatars.showAvatars(requireContext(), provider)
        }
    }

    /**
     * Both changes are posted to uiHandler rather than applied at once, so they run after code
     * already queued. The divider stands in as the loading indicator while the list is gone.
     */
    private fun setLoading(isLoading: Boolean) {
        uiHandler.post {
            binding.divider.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.list.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    /**
     * The result is the benefits in order, then the management item last. For example, two
     * benefits give three adapter items.
     */
    private fun bindState(benefits: List<BenefitDto>, data: PremiumState) {
        benefitsAdapter.clear()
        benefitsAdapter.setItems(
            benefits.map {
                ImageTextItem(
                    drawableRes = it.type.icon,
                    title = it.title,
                    description = it.description
                )
            }
        )
        benefitsAdapter.add(
            SubscriptionManagementItem(
                state = data,
                onPayClick = {
                    findNavController().navigate(
                        ChoosePaymentDirections.choosePaymentMethodAction(
                            it.period,
                            it.money.amount,
                            it.money.currency
                        )
                    )
                },
                onShowStub = {
                    StatusPageSheetDialog().apply {
                        // The button dismisses the sheet and then animates the screen to hidden.
                        // The completion listener then pops the back stack.
                        bind(
                            resource = R.drawable.premium_info_icon,
                            title = this@PremiumDialogFragment.getString(R.string.premium_info_title),
                            subTitle = this@PremiumDialogFragment.getString(R.string.premium_info_message),
                            firstButtonText = this@PremiumDialogFragment.getString(R.string.premium_info_button),
                            firstButtonClick = {
                                this.dismiss()
                                binding.content.transitionToState(R.id.hiddenState)
                            }
                        )
                    }.showSafely(childFragmentManager)
                },
                onCancelSubscription = subscriptionViewModel::cancelSubscription,
                onRenewSubscription = subscriptionViewModel::resumeSubscription,
                onOpenLink = ::openLink,
                onBack = { findNavController().popBackStack() }
            )
        )
    }

    /**
     * The tap is tracked before the exit animation. Leaving the screen happens only when the
     * hidden transition completes.
     */
    private fun onCloseClicked(view: View) {
        premiumScreenAnalytics.trackPremiumCloseTap()
        binding.content.transitionToState(R.id.hiddenState)
    }

    private fun openLink(url: String) {
        findNavController()
            .navigateSafely(
                ChoosePaymentDirections.webViewActionDialog(url)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AvatarListBinding.inflate(inflater, container, false)
        // Starting in the shown state lets its completion trigger observeAvatars.
        binding.content.transitionToState(R.id.shownState)
        // Keeps the bottom view above the system bars in the shown state
        binding.content.applyInsetsListener { _, insets, _ ->
            val c = binding.content.getConstraintSet(R.id.shownState)
            // The bottom margin takes the system-bar bottom inset, so a 48 px navigation bar gives
            // a 48 px margin. The insets are returned unchanged.
            c?.setMargin(R.id.bottomSpace, ConstraintSet.BOTTOM, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        binding.image.setOnClickListener { onCloseClicked(it) }
        binding.content.configureTransitions {
            // The second parameter is the id of the state just reached. Only the two known states
            // act, and any other id is ignored.
            setOnCompleted { _, propertyId ->
                if (propertyId == R.id.hiddenState) {
                    findNavController().popBackStack()
                } else if (propertyId == R.id.shownState) {
                    observeAvatars()
                }
            }
        }
        binding.list.adapter = benefitsAdapter

        // Collected on the view lifecycle scope, so collection ends with the view and restarts
        // with a new one.
        subscriptionViewModel.events.onEachLatest { state ->
            when (state) {
                is PriceState.Priced -> StatusPageSheetDialog().apply {
                    bind(
                        resource = R.drawable.price_icon,
                        title = this@PremiumDialogFragment.getString(R.string.price_title),
                        subTitle = this@PremiumDialogFragment.getString(R.string.price_message, state.price, state.date),
                        firstButtonText = this@PremiumDialogFragment.getString(R.string.price_button),
                        firstButtonClick = {
                            dismiss()
                        }
                    )
                }.showSafely(childFragmentManager)

                // Dismissing this dialog reloads premium data, so the state flow below renders the
                // screen again.
                PriceState.Failure -> CancelCardSubscriptionDialog().apply {
                    setOnDismissCallback { subscriptionViewModel.loadPremiumData() }
                    // Over this screen: inside apply, childFragmentManager alone is the new dialog's.
                    showSafely(this@PremiumDialogFragment.childFragmentManager)
                }

                // The error shows only when the hosting activity implements StatusHost. Otherwise
                // this case does nothing.
                PriceState.Initial -> (activity as? StatusHost)?.showError(
                    R.drawable.error_icon,
                    getString(R.string.premium_error),
                    String.EMPTY
                )

                // Processing and Success open the same success screen and differ only in the
                // boolean passed, false here and true below.
                PriceState.Processing -> findNavController()
                    .navigateSafely(ChoosePaymentDirections.premiumSuccessAction(false))

                PriceState.Success -> findNavController()
                    .navigateSafely(ChoosePaymentDirections.premiumSuccessAction(true))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        subscriptionViewModel
            .state
            .onEach {
                when (it) {
                    // Idle is the only state that shows the loading indicator. Every other branch
                    // hides it.
                    PremiumState.IdleState -> setLoading(true)
                    is PremiumState.NoTariffsState -> {
                        setLoading(false)
                        binding.caption.text = it.title
                        bindState(it.benefits, it)
                    }

                    is PremiumState.TariffsState -> {
                        setLoading(false)
                        // Only the tariffs state is tracked as the screen being shown, once per
                        // emission of that state.
                        premiumScreenAnalytics.trackPremiumScreenShown()
                        binding.caption.text = it.title
                        bindState(it.benefits, it)
                    }

                    is PremiumState.SubscribedState -> {
                        setLoading(false)
                        binding.caption.text = it.title
                        bindState(it.benefits, it)
                    }

                    is PremiumState.ErrorState -> {
                        setLoading(false)
                        // Dismissing the error navigates up instead of retrying, unless the
                        // screen has gone under it (a link or a tapped push navigated away).
                        showError(errorData = it.errorData) {
                            if (isAdded) findNavController().navigateUp()
                        }
                    }

                    // Both list visibility changes are posted. setLoading(false) queues the list
                    // as visible, then the later post sets it invisible, so the list ends
                    // invisible while the frame is shown.
                    PremiumState.LoadingState -> {
                        setLoading(false)
                        binding.frame.visibility = View.VISIBLE
                        binding.caption.visibility = View.INVISIBLE
                        binding.label.visibility = View.INVISIBLE
                        binding.container.visibility = View.INVISIBLE
                        uiHandler.post { binding.list.visibility = View.INVISIBLE }
                        // In this state the button only animates the screen out, which leads to
                        // the back-stack pop on completion.
                        binding.button.setOnClickListener {
                            binding.content.transitionToState(R.id.hiddenState)
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The root is returned only after both flows are launched, so state emissions find the
        // listeners already set.
        return binding.root
    }
}
