package app.viewstate

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates the holders view models post operation states to. Each holder starts at
 * [ViewState.Empty], so a screen observing it shows its loading state until the outcome arrives.
 */
object LiveDataFactory {

    fun <T> create(): MutableLiveData<ViewState<T>> = MutableLiveData(ViewState.Empty())

    /** Same as [create]. */
    fun <T> liveData(): MutableLiveData<ViewState<T>> = create()

    fun <T> stateFlow(): MutableStateFlow<ViewState<T>> = MutableStateFlow(ViewState.Empty())
}
