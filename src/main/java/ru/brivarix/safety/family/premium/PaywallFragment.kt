/*
 * Shows the subscription tariffs from the view model as a list of cards, lets the user pick one,
 * and passes the picked tariff on to choosing a payment method. The view model's state flow
 * rebuilds the list and the action button. Its one-shot action flow drives the dismiss dialog,
 * error display and navigation to the success screen. Both collections run in the view lifecycle
 * scope, so they stop when the view is destroyed. The card click callbacks and the action button
 * share selectedIndex, which counts cards only and skips the leading placeholder.
 */
package ru.brivarix.safety.family.premium

import app.premium.analytics.MembersLimitAnalytics
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.ItemHeaderBinding
import designsystem.R
import dialog.DialogHost
import app.expandable.ExpandableAdapter
import expandable.addAll
import extensions.getColor
import extensions.navigateSafely
import flows.onEachEvent
import view.applyInsetsListener
import view.setPaddings
import family.premium.items.PlaceholderItem
import family.premium.items.TariffCardItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.premium.PremiumPaywallViewModel
import app.premium.SubscriptionListState
import app.premium.UiEvent
import app.premium.nav.ChoosePaymentDirections
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import app.phone.SpanFormatter
import utils.emptyString

class PaywallFragment : NoBottomBarBaseFragment() {


    override val screenName = "paywall_screen"


    private val viewModel: PremiumPaywallViewModel by viewModel()

    /**
     * Assigned in onCreateView before any listener or setupPolicyText touches it, so all view
     * access depends on that order.
     */
    private lateinit var binding: ItemHeaderBinding

    private val analytics by inject<MembersLimitAnalytics>()

    private val adapter = ExpandableAdapter()
    /**
     * Index into state.subscriptions, not into the adapter. It starts at 0, so pressing the button
     * without picking uses the first tariff. For example, tapping the card at adapter position 2
     * sets it to 1, which is the second subscription.
     */
    private var selectedIndex = 0

    /**
     * Builds a single text holding two tappable spans with a separator between them.
     * TextUtils.concat keeps the spans, where plain string concatenation would drop them.
     */
    private fun setupPolicyText() {
        val policyText = getString(R.string.paywall_privacy_policy)
        val policySpannedText = SpanFormatter.makeClickable(policyText, getColor(R.color.link), false) {
            openWebViewDialog(PRIVACY_POLICY_URL)
        }

        val agreementText = getString(R.string.paywall_offer)
        val agreementSpannedText = SpanFormatter.makeClickable(agreementText, getColor(R.color.link), false) {
            openWebViewDialog(AGREEMENT_URL)
        }
        val titleText = TextUtils.concat(
            policySpannedText,
            getString(R.string.paywall_documents_separator),
            agreementSpannedText
        )
        binding.titleView.text = titleText
        // Click spans only receive taps when LinkMovementMethod is set. The transparent highlight
        // stops a colored flash over the tapped link.
        binding.titleView.movementMethod = LinkMovementMethod.getInstance()
        binding.titleView.highlightColor = Color.TRANSPARENT
    }

    private fun setLoading(toShow: Boolean) {
        mainThread().post {
            binding.footerView.visibility = if (toShow) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on each view creation, so the screen counts as shown again whenever its view is
        // rebuilt.
        analytics.trackMembersLimitShown()
        binding = ItemHeaderBinding.inflate(inflater, container, false)
        binding.listView.adapter = adapter

        // Each Loaded state clears the adapter and rebuilds every item, with the placeholder first
        // and then one card per subscription.
        viewModel.state.onEach { state ->
            when (state) {
                is SubscriptionListState.Loaded -> {
                    setLoading(false)
                    adapter.clear()
                    adapter.addAll {
                        item {
                            PlaceholderItem()
                        }
                        state.subscriptions.forEach { premiumCardsUiModel ->
                            item {
                                TariffCardItem(premiumCardsUiModel) { data ->
                                    state.subscriptions.forEach {
                                        it.isChecked = false
                                    }
                                    data.isChecked = true
                                    binding.listView.adapter?.notifyDataSetChanged()
                                    // The placeholder occupies the first position
                                    selectedIndex = position - 1
                                }
                            }
                        }

                    }
                    binding.actionButton.setText(R.string.family_premium_activate_premium)
                    // The picked card's tariff goes to the payment methods, as the premium
                    // screen's buy does.
                    binding.actionButton.setOnClickListener {
                        // Reads selectedIndex when the button is clicked rather than when the
                        // listener is set, so the latest pick is used.
                        val tariff = state.subscriptions[selectedIndex].tariff
                        findNavController().navigateSafely(
                            ChoosePaymentDirections.choosePaymentMethodAction(
                                tariff.period,
                                tariff.money.amount,
                                tariff.money.currency
                            )
                        )
                    }
                }

                SubscriptionListState.Loading -> {
                    setLoading(false)
                    adapter.clear()
                    // Clears the label and removes the click listener so the button cannot act on
                    // a list that is being replaced.
                    binding.actionButton.text = String.emptyString()
                    binding.actionButton.setOnClickListener(null)
                }

                SubscriptionListState.Idle -> {
                    setLoading(true)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each event is handled once. Closed and Refreshed both go to the success screen and
        // differ only in the flag, false or true.
        viewModel.actionFlow.onEachEvent { event ->
            when (event) {
                UiEvent.Dismissed -> {
                    (activity as? DialogHost)?.showDialog(
                        R.drawable.ic_paywall_dismissed,
                        getString(R.string.paywall_dismissed_title),
                        String.emptyString()
                    )

                }

                UiEvent.Closed -> {
                    findNavController().navigateSafely(
                        PremiumDialogDirections.premiumSuccessAction(
                            false
                        )
                    )
                }

                is UiEvent.ErrorShown -> {
                    showError(event.errorData)
                }


                UiEvent.Refreshed -> {
                    findNavController().navigateSafely(PremiumDialogDirections.premiumSuccessAction(true))
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Back press and the close icon lead to the same closeFlow destination, leaving the whole
        // premium flow rather than just this screen.
        onBackPress {
            findNavController().navigateSafely(PremiumDialogDirections.closeFlow())
        }

        binding.iconView.setOnClickListener {
            onCloseClick()
        }

        // Pads the root by the system bars' top and bottom insets. The insets are returned
        // unconsumed, so child views still receive them.
        binding.root.applyInsetsListener { view, insets, _ ->
            val navBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPaddings(
                top = navBars.top,
                bottom = navBars.bottom
            )
            insets
        }

        setupPolicyText()

        return binding.root
    }

    private fun onCloseClick() {
        findNavController().navigateSafely(PremiumDialogDirections.closeFlow())
    }

    /**
     * Opens the given document address in a web view dialog destination. Both policy links route
     * through here.
     */
    private fun openWebViewDialog(policyUrl: String) {
        findNavController().navigateSafely(PremiumDialogDirections.webViewActionDialog(policyUrl))
    }

    private companion object {
        const val PRIVACY_POLICY_URL = "https://docs.example/documents/privacy-policy.html"
        const val AGREEMENT_URL = "https://docs.example/documents/offer.html"
    }
}
