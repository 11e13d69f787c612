/*
 * Base for dialog fragments shown with the CenterDialog style, which is set in onCreate. Its
 * LiveData extensions observe ViewState streams against the fragment's lifecycle: observeStates
 * and observeAction keep listening, while observeOperation detaches after the first Result or
 * Loaded state and logs Loaded errors under screenName. ErrorData extensions render an error's
 * presentation as an alert, as a toast through a ToastHost activity, or as an in-app push.
 */
package ru.brivarix.safety.core.fragment

import app.analytics.ActionStore
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import errors.ErrorData
import extensions.copyToClipboard
import app.fragment.helpers.DialogExtensions
import app.fragment.helpers.FragmentHelper
import helpers.ShowAs
import org.koin.android.ext.android.inject
import resources.R
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import app.phone.DelayedExecutor
import toast.ToastHost
import uikit.ToastHelper
import utils.emptyString
import app.viewstate.ViewState

abstract class BaseCenterDialogFragment : AppCompatDialogFragment(), DialogExtensions {

    private val throttle = DelayedExecutor(200L)

    private val secondaryThrottle = DelayedExecutor(200L)

    /**
     * Injected lazily through Koin and used only for error logging in observeOperation.
     */
    private val logger: ActionStore by inject()

    /**
     * The screen name errors are reported under; an empty name turns off error logging in
     * observeOperation.
     */
    open val screenName: String = String.emptyString()

    /**
     * Sends each non-null state to its callback for as long as the fragment is observing; a null
     * callback skips that state, and the observer is never removed here.
     */
    fun <T> LiveData<ViewState<T>>.observeStates(
        onEmpty: (() -> Unit)? = null,
        onLoaded: ((ErrorData) -> Unit)? = null,
        onResult: ((T) -> Unit)? = null
    ) {
        FragmentHelper.observeNonNull(this@BaseCenterDialogFragment, this) { operationState ->
            when (operationState) {
                is ViewState.Result -> {
                    onResult?.invoke(operationState.value)
                }
                is ViewState.Loaded -> {
                    onLoaded?.invoke(operationState.data)
                }
                is ViewState.Empty -> {
                    onEmpty?.invoke()
                }
            }
        }
    }

    // Stops observing once a result or an error has arrived.
    override fun <T> LiveData<ViewState<T>>.observeOperation(
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?
    ) {
        // lateinit lets the lambda refer to its own observer so it can remove itself; it is
        // assigned before observe registers it.
        lateinit var observer: Observer<ViewState<T>>
        observer = Observer { state ->
            when (state) {
                is ViewState.Result -> {
                    onResult?.invoke(state.value)
                    // Removed only after the callback runs; Empty states leave the observer
                    // attached, so it waits through them for a Result or Loaded state.
                    removeObserver(observer)
                }
                is ViewState.Loaded -> {
                    onError?.invoke(state.data)
                    // The message falls back from localizedMessage to message and then to
                    // "Unknown".
                    if (screenName.isNotEmpty()) {
                        val throwable = state.data.throwable
                        logger.logSystemError(
                            screenName,
                            throwable.localizedMessage ?: throwable.message ?: "Unknown"
                        )
                    }
                    removeObserver(observer)
                }
                is ViewState.Empty -> {
                    onEmpty?.invoke()
                }
                else -> {}
            }
        }
        // Bound to the fragment itself as lifecycle owner, so the observer also goes away when the
        // fragment is destroyed before any terminal state arrives.
        observe(this@BaseCenterDialogFragment, observer)
    }

    protected fun ErrorData.showOperation(
        showAs: ShowAs = ShowAs.Alert,
        doOnDismiss: () -> Unit = {}
    ) {
        val representation = presentation
        when (showAs) {
            ShowAs.Alert -> showAlert {
                // The icon is resolved per ShowAs, so each display channel can get its own icon.
                setIconRes(representation.icon.resolve(showAs))
                // Tapping the icon copies the throwable's full stack trace to the clipboard under
                // the label "stacktrace".
                setIconClickAction {
                    requireContext().copyToClipboard(
                        label = "stacktrace",
                        text = Log.getStackTraceString(this@showOperation.throwable)
                    )
                }
                setTitle(representation.title)
                setMessage(representation.message)
                action(getString(R.string.ok)) { dismiss() }
            }
            // Shows nothing if the activity is not a ToastHost; doOnDismiss is ignored here and in
            // the alert branch.
            ShowAs.Toast -> (activity as? ToastHost)?.showToast(
                iconId = representation.icon.resolve(showAs),
                title = representation.title,
                message = representation.message
            )
            ShowAs.InAppPush -> {
                // Only the title is shown, and doOnDismiss is passed on only in this branch.
                ToastHelper.show(requireActivity(), representation.title, onDismiss = doOnDismiss)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialog)
    }

    /**
     * Hands each raw non-null state to the action, leaving the branching to the caller.
     */
    open fun <T> LiveData<ViewState<T>>.observeAction(action: (ViewState<T>) -> Unit) {
        FragmentHelper.observeNonNull(this@BaseCenterDialogFragment, this, action)
    }

    open fun showAlert(builder: AlertConfig.() -> Unit) {
        FragmentHelper.showErrorDialog(this, builder)
    }

    /** Shows the error as [displayType] says, an alert by default; see [showOperation]. */
    protected fun ErrorData.showMessage(displayType: ShowAs = ShowAs.Alert, doOnDismiss: () -> Unit = {}) =
        showOperation(displayType, doOnDismiss)
}
