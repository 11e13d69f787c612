package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewstate.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class LiveDataScope<T>(val liveData: MutableLiveData<ViewState<T>>, private val scope: CoroutineScope) :
    CoroutineScope {

    /**
     * Delegates to the wrapped scope, so its Job and dispatcher govern coroutines started here.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** Same as [liveData]. */
    val data: MutableLiveData<ViewState<T>> get() = liveData

    /** The holder this operation posts to. */
    fun liveData(): MutableLiveData<ViewState<T>> = liveData

    /** Same as [liveData]. */
    fun asLiveData(): MutableLiveData<ViewState<T>> = liveData

    /** Posts the operation's result. */
    fun postSuccess(value: T) {
        liveData.postValue(ViewState.Result(value))
    }
}
