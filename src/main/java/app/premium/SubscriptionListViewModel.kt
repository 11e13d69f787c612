/*
 * Exposes a read-only premium screen state that starts at Empty, plus a separate flow of
 * PremiumState events. The private loader lambda takes an ErrorData receiver and answers an error
 * by emitting a Loading event rather than an error event.
 */
package app.premium

import app.error.ErrorData
import app.error.ErrorHandler
import repository.GroupRepository
import app.family.sync.GroupsRepository
import app.flow.emitEvent
import app.flow.mutableEventFlow
import app.viewmodel.BaseViewModel
import family.premium.PremiumSubscriptionsLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.brivarix.safety.family.config.FamilyConfigStore

class SubscriptionListViewModel  constructor(
    private val familyRepository: GroupRepository,
    private val subscriptionListUseCase: PremiumSubscriptionsLoader,
    private val groupsRepository: GroupsRepository,
    private val appFirebaseRemoteConfigRepository: FamilyConfigStore,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {



    /**
     * StateFlow always holds a value, so collectors see Empty before anything else is set.
     */
    private val state = MutableStateFlow<PremiumScreenState>(PremiumScreenState.Empty)
    val stateFlow: StateFlow<PremiumScreenState> = state.asStateFlow()

    private val events = mutableEventFlow<PremiumState>()
    val eventFlow = events.asSharedFlow()


    /**
     * The ErrorData receiver is not read; every call emits the same Loading event.
     */
    private val loader: suspend ErrorData.() -> Unit = {
        events.emitEvent(PremiumState.Loading)
    }
}
