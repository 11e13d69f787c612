/*
 * Drives a paywall screen that lists the subscriptions offered by the premium repository. The list
 * is exposed as a state flow that starts in Loading and is loaded once on construction. A load can
 * be repeated through loadSubscriptions. Failures during a load reach the eventHandler passed to
 * safeLaunch, which turns them into ErrorShown events on actionFlow.
 */
package app.premium

import info.AppInfo
import app.error.ErrorData
import app.error.ErrorHandler
import app.family.location.FamilyGroupSync
import repository.GroupRepository
import app.flow.emitEvent
import app.flow.mutableEventFlow
import app.premium.analytics.MembersLimitAnalytics
import app.premium.analytics.PremiumScreenAnalytics
import app.viewmodel.BaseViewModel
import family.premium.FamilyDependencies
import family.premium.items.SubscriptionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.brivarix.safety.family.premium.domain.PremiumRepository

class PremiumPaywallViewModel (
    private val analytics: MembersLimitAnalytics,
    private val premiumAnalytics: PremiumScreenAnalytics,
    private val checkPaywallInteractor: FamilyDependencies,
    private val premiumRepository: PremiumRepository,
    private val familyRepository: GroupRepository,
    private val appInfo: AppInfo,
    private val createGroupUseCase: FamilyGroupSync,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    private val mutableState = MutableStateFlow<SubscriptionListState>(SubscriptionListState.Loading)
    val state: StateFlow<SubscriptionListState> = mutableState.asStateFlow()

    private val actions = mutableEventFlow<UiEvent>()
    val actionFlow = actions.asSharedFlow()

    /**
     * Replaced as a whole only after getSubscriptions returns, so a failed load leaves the
     * previous list in place.
     */
    private var subscriptions: List<SubscriptionItem> = emptyList()


    /**
     * Inside this receiver lambda, this is the ErrorData, which is wrapped unchanged into
     * ErrorShown.
     */
    private val eventHandler: suspend ErrorData.() -> Unit = {
        actions.emitEvent(UiEvent.ErrorShown(this))
    }

    init {
        loadSubscriptions()
    }

    /**
     * Loads the subscriptions on offer as cards, the first one checked, and shows them; a failure
     * is shown once through [actionFlow] and the screen stays loading.
     */
    fun loadSubscriptions() = safeLaunch({ it.eventHandler() }) {
        mutableState.emit(SubscriptionListState.Loading)
        // Only index 0 is checked: three tariffs give the flags true, false, false. An empty
        // result gives Loaded with no items.
        subscriptions = premiumRepository.getSubscriptions().mapIndexed { index, subscription ->
            SubscriptionItem(subscription.tariff, isChecked = index == 0)
        }
        mutableState.emit(SubscriptionListState.Loaded(subscriptions))
    }




}
