package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewstate.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class LiveDataScope(val liveData: MutableLiveData<ViewState>, private val scope: CoroutineScope) :
    CoroutineScope {

    /**
     * Delegates to the wrapped scope, so its Job and dispatcher govern coroutines started here.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

}
