/*
 * Bundles a shared flow of view states with a coroutine scope, so work launched here can emit into
 * results.
 */
package app.viewmodel

import app.viewstate.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.CoroutineContext

class ResultScope<T>(
    val results: MutableSharedFlow<ViewState<T>>,
    private val scope: CoroutineScope
) : CoroutineScope {
    /**
     * Reuses the wrapped scope's context, so cancelling that scope also cancels coroutines
     * launched from this one.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
