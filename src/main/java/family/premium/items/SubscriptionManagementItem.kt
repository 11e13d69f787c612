/*
 * Renders one premium-screen row whose content follows the PremiumState2 it was built with: a
 * tariff picker with a pay button, the same picker with the button disabled, or a summary of the
 * current subscription with cancel, renew and back actions. Each user action leaves the item
 * through a constructor callback, so the row starts no payment or navigation itself. bind fills
 * the views for the state, then always calls bindLegalText to write two clickable document links
 * into titleView, even when that view is hidden.
 */
package family.premium.items

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.extensions.ContextUtils
import app.family.model.Subscription
import app.navigation3.R
import app.phone.DateUtils
import app.phone.DelayedExecutor
import app.phone.SpanFormatter
import app.premium.PremiumState2
import app.ui.binding.PremiumItemBinding
import com.xwray.groupie.viewbinding.BindableItem
import ru.brivarix.payment.domain.SubscriptionPeriod
import ru.brivarix.payment.domain.SubscriptionTariff

/**
 * All values are read-only, so showing a new state means binding a new item rather than updating
 * this one.
 */
internal class SubscriptionManagementItem(
    private val state: PremiumState2,
    private val onPayClick: (SubscriptionTariff) -> Unit,
    private val onShowStub: () -> Unit,
    private val onCancelSubscription: () -> Unit,
    private val onRenewSubscription: () -> Unit,
    private val onOpenLink: (String) -> Unit,
    private val onBack: () -> Unit,
) : BindableItem<PremiumItemBinding>() {

    private val clickGuard = DelayedExecutor(
        debounceInterval, Handler(Looper.getMainLooper())
    )

    override fun getLayout(): Int {
        return R.layout.premium_item
    }

    private fun onPayButtonClick(
        viewBinding: PremiumItemBinding,
        view: View
    ) {
        // The cast holds because this handler is attached only in the TariffsState branch of bind.
        // With a payment stub, the stub callback replaces the purchase. Otherwise the tariff is
        // read from purchaseItem inside the delayed block, so the purchase uses the selection at
        // run time.
        if ((state as PremiumState2.TariffsState).hasPaymentStub) {
            onShowStub.invoke()
        } else {
            clickGuard.runDelayed {
                onPayClick.invoke(viewBinding.purchaseItem.getSelectedTariff())
            }
        }
    }

    private fun onBackClick(
        view: View
    ) {
        onBack.invoke()
    }

    /**
     * Each span is drawn in the link colour and passes its own fixed document address to
     * onOpenLink when tapped.
     */
    private fun bindLegalText(binding: PremiumItemBinding) {
        val privacyPolicy = SpanFormatter.makeClickable(
            binding.root.context.getString(
                R.string.en_has_noticed_that_there_are_a_local_performer
            ),
            ContextUtils.resolveColor(binding.root.context, R.color.colorLink), false
        ) {
            onOpenLink.invoke(
                "https://docs.vendor.example/documents/family/privacy-policy.html"
            )
        }

        val offerUrl = SpanFormatter.makeClickable(
            binding.root.context.getString(
                R.string.fields_of_application
            ),
            ContextUtils.resolveColor(binding.root.context, R.color.colorLink), false
        ) {
            onOpenLink.invoke(
                "https://docs.vendor.example/documents/family/offer.html"
            )
        }

        // TextUtils.concat keeps the spans of its parts, so both links survive being joined around
        // the plain connecting string.
        binding.titleView.setText(
            TextUtils.concat(
                privacyPolicy,
                binding.root.context.getString(R.string.i_do_you_have_a_fleet_of),
                offerUrl
            )
        )

        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans; the
        // transparent highlight hides the coloured box otherwise drawn over a pressed link.
        binding.titleView.movementMethod = LinkMovementMethod.getInstance()
        binding.titleView.highlightColor = Color.TRANSPARENT
    }

    private fun bindPriceInfo(
        binding: PremiumItemBinding,
        subscribedState: PremiumState2.SubscribedState
    ) {
        // The subscription kind picks the payment icon, price, end-date line and label; only card
        // subscriptions add the cancel and renew controls.
        when (val subscription = subscribedState.subscriptionInfo) {
            is Subscription.CardSubscription -> {
                binding.optionBlock.root.visibility = View.VISIBLE
                binding.optionBlock.value.text = subscription.price.formatWithSymbol(binding.root.context)
                binding.optionBlock.subtitle.text = binding.root.context.getString(
                    R.string.has_subscribed_to,
                    DateUtils.formatDotDate(subscription.validTo)
                )
                binding.optionBlock.image.setImageDrawable(
                    AppCompatResources.getDrawable(
                        binding.root.context,
                        R.drawable.ic_visa
                    )
                )
                // Cancel is offered only to the subscription owner (isPaymentNotApplied).
                binding.priceView.visibility = if (subscribedState.isPaymentNotApplied) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.priceView.setOnClickListener(::onCancelClick)
                // Only Monthly gets its own label; every other period shares the string also used
                // for plain subscriptions.
                val booking = when (subscription.period) {
                    SubscriptionPeriod.Monthly -> R.string.hotel_poll
                    else -> R.string.bulgarian_pack
                }
                binding.optionBlock.label.text = binding.root.context.getString(booking)

                // Only an explicit false enters here. The buy button becomes a renew action for
                // the users who would otherwise see cancel, and the footer shows the end day and
                // month. The cancel view is hidden and gets a no-op listener, overriding the setup
                // just above.
                if (subscription.renewal == false) {
                    binding.buyButton.visibility = if (subscribedState.isPaymentNotApplied) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding.buyButton.setOnClickListener(::onRenewClick)
                    binding.buyButton.text = binding.root.context.getString(
                        R.string.restore_your_subscription
                    )
                    binding.optionBlock.footer.text = binding.root.context.getString(
                        R.string.automatic_renewal_off,
                        DateUtils.formatDayMonth(subscription.validTo)
                    )
                    binding.optionBlock.subtitle.text = binding.root.context.getString(
                        R.string.subscription_not_set
                    )
                    binding.priceView.visibility = View.GONE
                    binding.priceView.setOnClickListener(::onEmptyClick)
                }
            }
            is Subscription.PlainSubscription -> {
                // Plain subscriptions show the sbp_logo drawable, the price and the end date, with
                // no cancel or renew controls and the non-monthly label whatever the period.
                binding.optionBlock.root.visibility = View.VISIBLE
                binding.optionBlock.value.text = subscription.price.formatWithSymbol(binding.root.context)
                binding.optionBlock.image.setImageDrawable(
                    AppCompatResources.getDrawable(
                        binding.root.context,
                        R.drawable.sbp_logo
                    )
                )
                binding.optionBlock.subtitle.text = binding.root.context.getString(
                    R.string.has_subscribed_to,
                    DateUtils.formatDotDate(subscription.validTo)
                )
                binding.optionBlock.label.text = binding.root.context.getString(
                    R.string.bulgarian_pack
                )
            }
            is Subscription.SbpSubscription -> {
            }
            null -> Unit
        }
    }

    private fun onCancelClick(view: View) {
        onCancelSubscription.invoke()
    }

    private fun onRenewClick(view: View) {
        onRenewSubscription.invoke()
    }

    /**
     * Replaces onCancelClick when renewal is off, so the cancel callback cannot fire from that
     * view.
     */
    private fun onEmptyClick(view: View) = Unit

    override fun bind(
        viewBinding: PremiumItemBinding,
        position: Int
    ) {
        // Views a branch does not touch keep what the layout or an earlier bind set, and states
        // outside these three only get the legal text.
        when (state) {
            is PremiumState2.TariffsState -> {
                viewBinding.subtitleView.visibility = View.VISIBLE
                viewBinding.purchaseItem.visibility = View.VISIBLE
                viewBinding.purchaseItem.addTariffs(state.tariffs)
                viewBinding.purchaseItem.visibility = View.VISIBLE
                viewBinding.buyButton.setOnClickListener { view -> onPayButtonClick(viewBinding, view) }
            }
            is PremiumState2.NoTariffsState -> {
                // No listener is attached here; the disabled button is what keeps the pay path
                // closed.
                viewBinding.buyButton.isEnabled = false
                viewBinding.subtitleView.visibility = View.VISIBLE
                viewBinding.purchaseItem.visibility = View.VISIBLE
                viewBinding.purchaseItem.addTariffs(state.tariffs)
                viewBinding.purchaseItem.visibility = View.VISIBLE
            }
            is PremiumState2.SubscribedState -> {
                // The purchase area and the legal text view are hidden, and the buy button becomes
                // a back action labelled with the accept string unless bindPriceInfo replaces it.
                viewBinding.contentLayout.visibility = View.GONE
                viewBinding.subtitleView.visibility = View.GONE
                viewBinding.purchaseItem.visibility = View.GONE
                viewBinding.titleView.visibility = View.GONE
                viewBinding.buyButton.setOnClickListener(::onBackClick)
                viewBinding.buyButton.text = viewBinding.root.context.getString(
                    R.string.accept
                )
                // bindPriceInfo runs after the back listener and text are set, so for a card whose
                // renewal is off, its renew listener and label win.
                state.subscriptionInfo?.let {
                    bindPriceInfo(viewBinding, state)
                }
            }
            else -> Unit
        }
        bindLegalText(viewBinding)
    }

    override fun initializeViewBinding(view: View) = PremiumItemBinding.bind(view)

    private companion object {
        const val debounceInterval: Long = 400
    }
}
