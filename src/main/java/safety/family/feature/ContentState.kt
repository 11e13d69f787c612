/*
 * Screen states: Loading, Error with its data, or Content holding a name prefill.
 */
package safety.family.feature

import vd.ErrorData

sealed class ContentState {
    object Loading : ContentState()

    data class Error(val errorData: ErrorData) : ContentState()

    data class Content(val namePrefill: String) : ContentState()
}
