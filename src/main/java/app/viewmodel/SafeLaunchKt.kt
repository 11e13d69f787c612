package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Any Throwable from block, other than cancellation, is logged and passed to onFailure, not rethrown.
 */
fun ViewModel.safeLaunch(
    onFailure: suspend (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launch {
    try {
        block.invoke(this)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.e(e.toString())
        onFailure(e)
    }
}
