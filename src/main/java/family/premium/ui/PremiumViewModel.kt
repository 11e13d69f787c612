/*
 * Activates a promo code and turns the outcome into premium screen state. loadContent runs the
 * activation through the base class's safeLaunch and passes it errorCollector. On success it
 * builds Content from the partner and a reformatted validity date and emits it. errorCollector
 * emits a Dialog2 with error texts from the resource manager. State starts as Loading and is
 * exposed read-only as a StateFlow, and events are exposed as a SharedFlow.
 */
package family.premium.ui

import app.errors.ErrorData
import app.errors.ErrorHandler
import repository.GroupRepository
import app.family.location.FamilyGroupSync
import app.flow.FlowUtils
import info.AppInfo
import app.navigation3.ResourceIdsGroupV
import app.phone.DateUtils
import app.premium.analytics.PremiumScreenAnalytics
import app.resources.ResourceManager
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.brivarix.safety.family.premium.domain.PremiumRepository

internal class PremiumViewModel(
    private val premiumRepository: PremiumRepository,
    private val createGroupUseCase: FamilyGroupSync,
    private val appInfo: AppInfo,
    private val familyRepository: GroupRepository,
    private val analytics: PremiumScreenAnalytics,
    private val resourceManager: ResourceManager,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /**
     * Holds the current screen state; it stays Loading until loadContent emits Content or
     * errorCollector emits a dialog.
     */
    private val mutableState = MutableStateFlow<PremiumUiState>(PremiumUiState.Loading)
    private val mutableEvents = FlowUtils.mutableEventFlow<PremiumEvent>()

    /**
     * Assigned only after a successful activation; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentState: PremiumUiState.Content

    val state = mutableState.asStateFlow()
    val events = mutableEvents.asSharedFlow()

    fun loadContent(code: String) = safeLaunch(errorCollector) {
        val activatePromoCodeResult = premiumRepository.activatePromoCode(code)

        // validTo is reformatted with DateUtils.formatMonthNameRu for display, and partner is
        // passed on unchanged.
        contentState = PremiumUiState.Content(
            partner = activatePromoCodeResult.partner,
            validTo = DateUtils.formatMonthNameRu(activatePromoCodeResult.validTo)
        )

        mutableState.emit(contentState)

    }

    // Error code 41800 gets its own dialog texts, every other error the common ones
    private val errorCollector: suspend (ErrorData) -> Unit = { error ->
        when ((error as? errors.ErrorData.CodeError)?.error?.errorCode) {
            // The safe cast yields null for any error that is not a CodeError, so such errors fall
            // through to the common texts.
            41800 ->
                mutableState.emit(
                    PremiumUiState.Dialog2(
                        title = resourceManager.getString(ResourceIdsGroupV.codeErrorTitle),
                        description = resourceManager.getString(ResourceIdsGroupV.codeErrorDescription)
                    )
                )
            else ->
                mutableState.emit(
                    PremiumUiState.Dialog2(
                        title = resourceManager.getString(ResourceIdsGroupV.commonErrorTitle),
                        description = resourceManager.getString(ResourceIdsGroupV.commonErrorDescription)
                    )
                )
        }
    }


}
