package ru.brivarix.safety.core.fragment

import app.analytics.ActionStore
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import common.ResultUnwrapper
import errors.ErrorData
import app.phone.DelayedExecutor
import app.fragment.helpers.DialogExtensions
import app.fragment.helpers.FragmentHelper
import org.koin.android.ext.android.inject
import utils.emptyString
import app.viewstate.ViewState

abstract class BaseFullScreenDialogFragment : AppCompatDialogFragment(), DialogExtensions {

    private val actionThrottle = DelayedExecutor(200L)
    private val dialogThrottle = DelayedExecutor(200L)
    private val errorReporter: ActionStore by inject()

    /**
     * Left empty, errors from observeOperation are not reported. A subclass overrides this to
     * enable reporting.
     */
    open val screenName : String = String.emptyString()

    /**
     * This observer stays attached and never reports errors.
     */
    override fun <T> LiveData<ViewState<T>>.observeResult(
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?,
    ) = FragmentHelper.observeNonNull(this@BaseFullScreenDialogFragment, this){ result ->
        when(result){
            is ViewState.Result<T> -> {
                onResult?.invoke(result.value)
            }
            is ViewState.Loaded<T> -> {
                onError?.invoke(result.data)
            }
            is ViewState.Empty<T>  -> {
                onEmpty?.invoke()
            }
            else -> {  }
        }
    }

    override fun <T> LiveData<ViewState<T>>.observeOperation(
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?,
    ) {
        lateinit var observer: Observer<ViewState<T>>
        // The observer refers to itself so dispatchResult can remove it after a Result or Loaded
        // state. Empty keeps it attached.
        observer = Observer<ViewState<T>> { state: ViewState<T> ->
            dispatchResult(this, observer, state, onEmpty, onError, onResult)
        }

        observe(this@BaseFullScreenDialogFragment, observer)
    }

    private fun <T> dispatchResult(
        data: LiveData<ViewState<T>>,
        observer: Observer<ViewState<T>>,
        state: ViewState<T>,
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?,
    ) {
        when (state) {
            is ViewState.Result<T> -> {
                onResult?.invoke(state.value)
                data.removeObserver(observer)
            }

            is ViewState.Loaded<T> -> {
                onError?.invoke(state.data)
                // While screenName is empty the error still reaches onError but is not reported.
                if(screenName.isNotEmpty()) reportError(state.data)
                data.removeObserver(observer)
            }

            is ViewState.Empty<T> -> onEmpty?.invoke()

            else -> Unit
        }
    }

    override fun reportError(error: ErrorData) {
        errorReporter.logSystemError(
            screen = screenName,
            errorLabel = error.throwable.localizedMessage ?: error.throwable.message ?: "Unknown"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for the
        // full-screen theme to take effect.
        setStyle(STYLE_NORMAL, ResultUnwrapper.fullScreenTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The dialog window is stretched to the whole screen and given an opaque white
            // background.
            window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
}
