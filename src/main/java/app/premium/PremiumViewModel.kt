/*
 * Drives the premium screen. loadPremiumData reads the remote config and the first group, then
 * publishes one PremiumState2 on the state flow: SubscribedState for a premium group, otherwise a
 * state built from the available tariffs. One-shot PriceState values go through the events shared
 * flow and come from refresh and cancelSubscription. Load errors become ErrorState through
 * errorCollector, while refresh failures emit PriceState.Initial instead. The loaded group is kept
 * in the group field.
 */
package app.premium

import app.family.location.FamilyGroupSync
import app.family.model.Subscription
import app.family.model.UserGroup
import app.family.sync.GroupsRepository
import app.phone.DateUtils
import app.premium.analytics.PremiumScreenAnalytics
import app.viewmodel.BaseViewModel
import flows.createSharedFlow
import flows.emitValue
import resources.ResourceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import payment.PaymentTimeStore
import repository.GroupRepository
import ru.brivarix.payment.domain.SubscriptionPeriod
import ru.brivarix.payment.domain.SubscriptionTariff
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.premium.domain.PremiumRepository
import ru.brivarix.safety.family.premium.domain.PromoCodePremiumStorage
import payment.CardPaymentRouter
import utils.empty
import errors.ErrorData
import errors.ErrorHandler
import info.AppInfo

class PremiumViewModel(
    private val subscriptionsManager: CardPaymentRouter,
    private val familyRepository: GroupRepository,
    private val promoCodePremiumStorage: PromoCodePremiumStorage,
    private val appFirebaseRemoteConfigRepository: FamilyConfigStore,
    private val appInfo: AppInfo,
    private val createGroupUseCase: FamilyGroupSync,
    private val premiumRepository: PremiumRepository,
    private val analytics: PremiumScreenAnalytics,
    private val resourceManager: ResourceManager,
    private val groupsRepository: GroupsRepository,
    private val paymentStubInformer: PaymentTimeStore,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {
    private var group: UserGroup? = null // todo: it is ok to handle null group?

    /**
     * Passed to launchWithErrorHandler. It reads _state only when invoked, so it can be declared
     * above _state.
     */
    private val errorCollector: suspend (ErrorData) -> Unit = { error ->
        _state.emit(PremiumState2.ErrorState(error))
    }

    private val _state = MutableStateFlow<PremiumState2>(PremiumState2.IdleState)
    val state = _state.asStateFlow()
    private val _events = createSharedFlow<PriceState>()
    val events = _events.asSharedFlow()

    /**
     * Must stay below _state and _events. Property initializers and init blocks run in textual
     * order, and loadPremiumData emits to _state.
     */
    init {
        loadPremiumData()
    }

    fun loadPremiumData() {
        launchWithErrorHandler(errorCollector) {
            val config = appFirebaseRemoteConfigRepository.fetchLimits()
            group = groupsRepository.getGroups2(true).first()

            val subscriptionInfo: Subscription? = group?.subscriptionInfo
            when {
                // Comparing with true lets a null group, or a null isPremium, fall through to the
                // tariff branch.
                group?.isPremium == true -> {
                    // isPaymentNotApplied is true only when the subscription's id equals the
                    // current user id. When there is no subscription it is false.
                    _state.emit(
                        PremiumState2.SubscribedState(
                            title = config.title,
                            benefits = config.benefits,
                            subscriptionInfo = subscriptionInfo,
                            isPaymentNotApplied = if (subscriptionInfo != null) familyRepository.currentUserId == subscriptionInfo.id else false
                        )
                    )
                }
                else -> {
                    val tariffs: List<SubscriptionTariff> = subscriptionsManager.getAvailableTariffs()
                    // An empty tariff list yields NoTariffsState, which still carries that empty
                    // list. Any tariffs yield TariffsState, with hasPaymentStub taken from
                    // hasRecentPayment.
                    if (tariffs.isEmpty()) {
                        _state.emit(
                            PremiumState2.NoTariffsState(
                                title = config.title,
                                benefits = config.benefits,
                                tariffs = tariffs,
                            )
                        )
                    } else {
                        _state.emit(
                            PremiumState2.TariffsState(
                                title = config.title,
                                benefits = config.benefits,
                                tariffs = tariffs,
                                hasPaymentStub = paymentStubInformer.hasRecentPayment(),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets to IdleState, resumes the cancelled card subscription and reloads. For a card
     * subscription it also emits Priced with the cost and next billing date. A failure emits
     * Initial, which the screen shows as an error.
     */
    fun refresh() {
        safeLaunch({ _events.emitValue(PriceState.Initial) }) {
            // Assigned directly rather than emitted, so the screen drops the previous state before
            // anything below suspends.
            _state.value = PremiumState2.IdleState

            // Runs before loadPremiumData so that the reload sees the repository after
            // removeSubscriptions has finished.
            premiumRepository.removeSubscriptions()
            // The lookup below does not use the group field that loadPremiumData sets. It reads
            // the groups again on its own.
            loadPremiumData()
            // With no groups, or no subscription on the first group, this is null and no Priced
            // event is sent.
            val subscription = groupsRepository.getGroups2(true).firstOrNull()?.subscriptionInfo

            if (subscription is Subscription.CardSubscription) {
                // Price followed by a per-period ruble suffix
                val cost = subscription.price.formatAmount() + when (subscription.period) {
                    SubscriptionPeriod.Daily -> "\u20bd/\u0441\u0443\u0442"
                    SubscriptionPeriod.Monthly -> "\u20bd/\u043c\u0435\u0441"
                    SubscriptionPeriod.Quarterly -> "\u20bd/3 \u043c\u0435\u0441"
                    SubscriptionPeriod.Yearly -> "\u20bd/\u0433\u043e\u0434"
                    else -> String.empty()
                }
                // validTo is formatted as a day and month name and sent together with the cost as
                // the next billing date.
                val nextBillingDate = DateUtils.formatDayMonthName(subscription.validTo)
                _events.emitValue(PriceState.Priced(cost, nextBillingDate))
            }
        }
    }

    /** Resumes the cancelled card subscription: the same as [refresh]. */
    fun resumeSubscription() = refresh()

    /**
     * Asks the screen to open the card-subscription cancellation dialog (Failure), which cancels
     * the subscription; the screen reloads the data when that dialog closes.
     */
    fun cancelSubscription() {
        // Only emits Failure. No repository call is made here.
        safeLaunch {
            _events.emitValue(PriceState.Failure)
        }
    }

    /**
     * Loads the premium data again after an error.
     */
    fun retry() = loadPremiumData()
}
