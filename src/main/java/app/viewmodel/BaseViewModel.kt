package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewstate.LiveDataFactory
import app.viewstate.ViewState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import app.error.ErrorData
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext

/**
 * Base View-model including
 * helper functions and pattern implementation
 *
 * @property [errorHandler] is a non-opinionated way for making error handling highly customizable
 */
abstract class BaseViewModel(protected val errorHandler: ErrorHandler) : ViewModel() {

    protected val cleanups = mutableListOf<() -> Unit>()

    /**
     * Perform an operation with change over time
     *
     * @param [context] is where to run the block of code.
     * It's [viewModelScope]'s [coroutineContext] as default. So there is no need to specify it if it
     * runs on main thread
     * @param [block] is the runnable which is supplied with asynchronous callbacks for change over time
     */
    protected fun <T> runFlowOperation(
            context: CoroutineContext = viewModelScope.coroutineContext,
            block: suspend ResultScope<T>.() -> Unit
    ): StateFlow<ViewState<T>> {
        // Each call gets its own state holder, so operations never share emissions.
        val data = LiveDataFactory.stateFlow<T>()
        viewModelScope.launch {
            // Children launched from the block fail independently, so one child's failure does not
            // cancel its siblings.
            supervisorScope {
                try {
                    withContext(context) {
                        ResultScope(data, this).block()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // The failure is emitted outside withContext, so it runs on viewModelScope's
                    // dispatcher rather than on the given context.
                    emitFailure(data, errorHandler.handle(e))
                }
            }
        }
        // Callers get a read-only view, and only this operation writes to it.
        return data.asStateFlow()
    }

    /**
     * Perform an operation with block to be run eventually over time
     * such as network operation
     *
     * @param [context] is where to run the block of code.
     * It's [viewModelScope]'s [coroutineContext] as default. So there is no need to specify it if it
     * runs on main thread
     *
     * @param [onComplete] is a block (usually a final operation) to always be run
     * No matter what the outcome is (success or fail)
     *
     * @param [block] is the runnable which is supplied with asynchronous callbacks
     */
    protected fun <T> runOperation(
            context: CoroutineContext = viewModelScope.coroutineContext,
            onComplete: (() -> Unit)? = null,
            block: suspend LiveDataScope<T>.(scope: LiveDataScope<T>) -> Unit,
    ): LiveData<ViewState<T>> {
        val data = LiveDataFactory.liveData<T>()
        viewModelScope.launch {
            supervisorScope {
                try {
                    withContext(context) { LiveDataScope(data, this).let { it.block(it) } }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.d(e.toString())
                    // postValue may merge values posted in quick succession, so observers can see
                    // only the last one.
                    data.postFailure(errorHandler.handle(e))
                } finally {
                    // This runs after any failure has been posted, on success, and on
                    // cancellation. It always runs on viewModelScope's context, never on the given
                    // context.
                    onComplete?.invoke()
                }
            }
        }
        return data
    }

    /** Same as [runOperation]. */
    protected fun <T> runLoadTask(
            context: CoroutineContext = viewModelScope.coroutineContext,
            onComplete: (() -> Unit)? = null,
            block: suspend LiveDataScope<T>.(scope: LiveDataScope<T>) -> Unit,
    ): LiveData<ViewState<T>> = runOperation(context, onComplete, block)

    /** Same as [runOperation]; the block reaches the holder as `data` or `liveData`. */
    protected fun <T> liveData(
            context: CoroutineContext = viewModelScope.coroutineContext,
            onComplete: (() -> Unit)? = null,
            block: suspend LiveDataScope<T>.(scope: LiveDataScope<T>) -> Unit,
    ): LiveData<ViewState<T>> = runOperation(context, onComplete, block)

    /**
     * Launch business process code for tidiness
     *
     * @param [onFailure] is for handling error later
     * and is run only if a failure occur
     *
     * @param [block] is the runnable
     *
     * Note: This code don't provide callbacks for change over data
     * Such as on error progress etc
     */
    protected fun safeLaunch(
        onFailure: suspend (ErrorData) -> Unit = { _: ErrorData -> },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The returned Job lets callers cancel this operation. It is also cancelled with
        // viewModelScope.
        return viewModelScope.launch {
            supervisorScope {
                try {
                    // the block runs with the launched coroutine's scope as receiver
                    this@launch.block()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.e(e.toString())
                    // If onFailure throws, the exception is not caught here and propagates to the
                    // launched job.
                    onFailure(errorHandler.handle(e))
                }
            }
        }
    }

    /** Same as [safeLaunch]: runs [block], handing a failure to [onFailure] as [ErrorData]. */
    protected fun launchWithErrorHandler(
        onFailure: suspend (ErrorData) -> Unit = { _: ErrorData -> },
        block: suspend CoroutineScope.() -> Unit
    ): Job = safeLaunch(onFailure, block)

    /**
     * Emit an error to the UI
     *
     * @param [err] is the error to be handle by error handler to identify error from within application
     */
    protected suspend fun <T> emitFailure(data: MutableSharedFlow<ViewState<T>>, err: ErrorData) {
        data.emit(ViewState.Loaded(err))
    }

    /**
     * Emit a success to the UI
     *
     * @param [value] is the processed value from the operation to be supplied to the UI
     */
    protected suspend fun <T> emitSuccess(data: MutableSharedFlow<ViewState<T>>, value: T) {
        data.emit(ViewState.Result(value))
    }

    /**
     * Post an error to the UI
     *
     * @param [data] is the error to be handle by error handler to identify error from within application
     */
    protected fun <T> MutableLiveData<ViewState<T>>.postFailure(data: ErrorData) {
        postValue(ViewState.Loaded(data))
    }

    /** Same as [postFailure], with the holder as the first argument. */
    @JvmName("postFailureTo")
    protected fun <T> postFailure(liveData: MutableLiveData<ViewState<T>>, data: ErrorData) {
        liveData.postFailure(data)
    }

    /**
     * Post a success to the UI
     *
     * @param [value] is the processed value from the operation to be supplied to the UI
     */
    protected fun <T> MutableLiveData<ViewState<T>>.postSuccess(value: T) {
        postValue(ViewState.Result(value))
    }

    /** Same as [postSuccess], with the holder as the first argument. */
    @JvmName("postSuccessTo")
    protected fun <T> postSuccess(liveData: MutableLiveData<ViewState<T>>, value: T) {
        liveData.postSuccess(value)
    }

    /** Same as [postSuccess]. */
    protected fun <T> postResult(liveData: MutableLiveData<ViewState<T>>, value: T) {
        liveData.postSuccess(value)
    }

    /** Same as [postSuccess]. */
    protected fun <T> deliverResult(liveData: MutableLiveData<ViewState<T>>, value: T) {
        liveData.postSuccess(value)
    }

    /**
     * Post a task as done without type to the UI
     */
    protected fun MutableLiveData<ViewState<Unit>>.postDone() {
        // Unit marks completion without a payload, so observers still receive a Result.
        postValue(ViewState.Result(Unit))
    }

    /** Posts that the running operation finished, from inside its block. */
    protected fun LiveDataScope<Unit>.postDone() {
        liveData.postDone()
    }

    /** Same as [postDone], with the holder as the argument. */
    @JvmName("postDoneTo")
    protected fun postDone(liveData: MutableLiveData<ViewState<Unit>>) {
        liveData.postDone()
    }

    /**
     * Clean up tasks and listeners
     */
    override fun onCleared() {
        super.onCleared()
        // Cleanups run in the order they were added. The list is then emptied so none of them runs
        // a second time.
        cleanups.forEach { it.invoke() }
        cleanups.clear()
    }

}
