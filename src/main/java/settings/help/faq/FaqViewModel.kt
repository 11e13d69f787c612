/*
 * Loads the FAQ entries from FamilyConfigStore once, when the view model is created. It exposes
 * them as a state flow that starts in Loading and moves to Content or Error. A failure reported by
 * safeLaunch also ends in Error.
 */
package settings.help.faq

import androidx.lifecycle.ViewModel
import app.viewmodel.safeLaunch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.settings.help.faq.entity.FaqItem

class FaqViewModel(
    private val firebase: FamilyConfigStore
) : ViewModel() {

    private val _uiState = MutableStateFlow<FaqUiState>(FaqUiState.Loading)

    /**
     * Exposes a read-only view of _uiState, so only this class can change the state.
     */
    val uiState: StateFlow<FaqUiState>
        get() = _uiState.asStateFlow()

    init {
        safeLaunch(
            onFailure = {
                _uiState.value = FaqUiState.Error
            }
        ) {
            val faq = firebase.writeFlags()
            // Drops items whose title is null or empty. When nothing remains, the state becomes
            // Error rather than an empty Content. For example, items titled "" and null give
            // Error.
            val nonEmptyFaq = faq.filter { !it.title.isNullOrEmpty() }
            _uiState.value = if (nonEmptyFaq.isEmpty()) {
                FaqUiState.Error
            } else {
                FaqUiState.Content(
                    data = nonEmptyFaq
                )
            }
        }
    }

    sealed interface FaqUiState {
        data class Content(val data: List<FaqItem>) : FaqUiState
        data object Loading : FaqUiState
        data object Error : FaqUiState
    }

}
