/*
 * Shows the payment methods offered for one subscription tariff, together with the user's masked
 * phone number. The period, price and currency come from the saved-state arguments. At
 * construction it reads the current user, formats the phone and asks the payment router for
 * methods matching that tariff. It then publishes either content or a one-off Undefined action.
 * Choosing a payment first makes sure the family group is loaded, then sends the matching
 * PaymentMethod on actionFlow.
 */
package app.premium

import androidx.lifecycle.SavedStateHandle
import info.AppInfo
import app.error.ErrorHandler
import app.family.location.FamilyGroupSync
import repository.GroupRepository
import app.flow.emitEvent
import app.flow.mutableEventFlow
import app.money.Money
import payment.CardPaymentRouter
import app.premium.analytics.PremiumScreenAnalytics
import app.premium.nav.ChoosePaymentMethodDialogArgs
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import phone.PhoneNumber
import ru.brivarix.payment.domain.Payment
import ru.brivarix.payment.domain.SubscriptionTariff
import utils.emptyString

/**
 * Выбор способа оплаты подписки
 */
class PaymentViewModel constructor(
    private val createGroupUseCase: FamilyGroupSync,
    private val familyRepository: GroupRepository,
    private val premiumAnalytics: PremiumScreenAnalytics,
    private val appInfo: AppInfo,
    private val subscriptionsManager: CardPaymentRouter,
    errorHandler: ErrorHandler,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(errorHandler) {

    private val paymentArgs = ChoosePaymentMethodDialogArgs.fromSavedStateHandle(savedStateHandle)

    private val actions = mutableEventFlow<PaymentMethod>()

    /**
     * Stays null until the start-up load assigns it; emitState treats null and empty the same way.
     */
    private var payments: List<Payment>? = null
    private var phone: String = String.emptyString()

    private val mutableContent = MutableStateFlow<PaymentContent?>(null)
    val content: StateFlow<PaymentContent?> = mutableContent.asStateFlow()
    val actionFlow = actions.asSharedFlow()


    data class PaymentContent(
        val tariff: SubscriptionTariff,
        val payments: List<Payment>,
        val phone:String
    )

    /**
     * Mirrors the Payment kinds as screen actions; Empty and Undefined carry no alias.
     */
    sealed class PaymentMethod {
        class Card(val alias: String):PaymentMethod()
        class Beeline(val alias: String):PaymentMethod()
        class Sbp(val alias: String):PaymentMethod()

        object Empty: PaymentMethod()
        object Undefined: PaymentMethod()
    }

    init {
        safeLaunch {
            // The !! throws when there is no current user, so phone, payments and content all stay
            // unset.
            val userData = familyRepository.getCurrentUser()!!
            phone = PhoneNumber.formatMasked(userData.phone)
            payments = subscriptionsManager.getPaymentMethods(buildTariff())
            emitState()

        }
    }


    private suspend fun emitState() {
        // When there are no methods, no content is produced: an Undefined action goes out instead
        // and content stays null.
        if (payments.isNullOrEmpty()) {
            actions.emitEvent(PaymentMethod.Undefined)
            return
        }

        mutableContent.emit(PaymentContent(
            tariff = buildTariff(),
            payments = payments!!,
            phone = phone
        ))
    }


    /**
     * Rebuilt from the arguments on each call; the price is converted to Double for Money.
     */
    private fun buildTariff(): SubscriptionTariff {
        return SubscriptionTariff(
            period = paymentArgs.period,
            money = Money(paymentArgs.price.toDouble(), paymentArgs.currency)
        )
    }


    fun onPaymentSelected(payment: Payment) {
        safeLaunch {

            // This runs before the action is emitted, so if it throws, the rest of the block is
            // skipped and no selection action is sent.
            createGroupUseCase.ensureGroupLoaded()

            // Each concrete Payment passes its alias into the matching PaymentMethod;
            // Payment.Undefined maps to the alias-less Undefined.
            val method = when (payment) {
                is Payment.Beeline -> PaymentMethod.Beeline(payment.alias)
                is Payment.Card -> PaymentMethod.Card(payment.alias)
                is Payment.Sbp -> PaymentMethod.Sbp(payment.alias)
                is Payment.Undefined -> PaymentMethod.Undefined
            }
            actions.emitEvent(method)
        }
    }

}
