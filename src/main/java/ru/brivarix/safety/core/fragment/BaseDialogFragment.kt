/*
 * Provides a shared base for bottom-sheet dialog fragments: it applies a bottom-sheet theme on
 * creation, wires LiveData observation to this fragment's lifecycle, and forwards alerts and
 * back-press handling to FragmentHelper. State observers dispatch each ViewState subtype to its
 * own optional callback. The one-shot operation observer also reports errors to the injected
 * tracker under screenName. Two Dialog extensions expand the sheet when it is shown, and one of
 * them also keeps it expanded against dragging.
 */
package ru.brivarix.safety.core.fragment

import app.analytics.ActionStore
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.phone.DelayedExecutor
import app.fragment.helpers.DialogExtensions
import app.fragment.helpers.FragmentHelper
import org.koin.android.ext.android.inject
import styles.ResultUnwrapper
import utils.empty
import app.viewstate.ViewState
import errors.ErrorData
import ru.brivarix.safety.core.fragment.alert.AlertConfig

abstract class BaseDialogFragment : BottomSheetDialogFragment(), DialogExtensions {

    private val touchDebounce = DelayedExecutor(200L)
    open val dismissDebounce = DelayedExecutor(200L)
    private val tracker: ActionStore by inject()
    /** The screen name errors are reported under; while empty, errors are not reported. */
    open val screenName: String = String.empty()

    override fun <T> LiveData<T>.observeData(action: (T) -> Unit) {
        FragmentHelper.instance.observeNonNull(this@BaseDialogFragment, this, action)
    }

    open fun <T> LiveData<ViewState<T>>.observeState(
        onEmpty: (() -> Unit)?,
        onLoaded: ((Any) -> Unit)?,
        onResult: ((T) -> Unit)?,
    ) {
        // The observer stays registered, so every later emission triggers a callback again. Loaded
        // hands its data to onLoaded typed as Any, and unmatched states are ignored.
        FragmentHelper.instance.observeNonNull(this@BaseDialogFragment, this) { state ->
            when (state) {
                is ViewState.Result -> onResult?.invoke(state.value)
                is ViewState.Loaded -> onLoaded?.invoke(state.data)
                is ViewState.Empty -> onEmpty?.invoke()
                else -> Unit
            }
        }
    }

    // Stops observing after the first result or error; errors are reported when a tag is set.
    override fun <T> LiveData<ViewState<T>>.observeOperation(
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?,
    ) {
        // Declared before it is assigned so the lambda can refer to itself and call removeObserver
        // from inside its own callback.
        lateinit var observer: Observer<ViewState<T>>
        observer = Observer { state ->
            when (state) {
                is ViewState.Result -> {
                    onResult?.invoke(state.value)
                    removeObserver(observer)
                }
                is ViewState.Loaded -> {
                    // The Loaded branch carries ErrorData, so here it is treated as the error
                    // case, unlike in observeState.
                    onError?.invoke(state.data)
                    // With an empty screenName nothing is tracked. Otherwise the message falls
                    // back from localized message to message to "Unknown".
                    if (screenName.isNotEmpty()) {
                        val error = state.data.throwable
                        tracker.logSystemError(
                            screenName,
                            error.localizedMessage ?: error.message ?: "Unknown"
                        )
                    }
                    // Runs after tracking, so an error is reported at most once per
                    // observeOperation call.
                    removeObserver(observer)
                }
                is ViewState.Empty -> onEmpty?.invoke()
                else -> Unit
            }
        }
        // Tying the observer to this fragment's lifecycle means LiveData also drops it when the
        // fragment is destroyed, even if no Result or Loaded state ever arrives.
        observe(this@BaseDialogFragment, observer)
    }

    open fun observeCallback(callback: (OnBackPressedCallback) -> Unit) {
        FragmentHelper.instance.addBackPressedCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because DialogFragment reads the style when it builds the dialog, which
        // happens after this.
        setStyle(DialogFragment.STYLE_NORMAL, ResultUnwrapper.bottomSheetTheme)
    }

    protected fun Dialog.fullScreenDialog(): Dialog {
        // A Dialog holds one show listener, so calling this and scrollToFullScreen on the same
        // dialog keeps only the listener set last.
        setOnShowListener {
            // The sheet container is looked up when the dialog is shown, because the view only
            // exists in the dialog's layout by then.
            val behavior = BottomSheetBehavior.from(findViewById<View>(R.id.design_bottom_sheet))
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Keeps the sheet expanded whenever the user starts dragging it.
            behavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                }
            )
        }
        return this
    }

    /**
     * Expands the sheet once when it is shown but adds no callback, so the user can still drag or
     * collapse it afterwards.
     */
    protected fun Dialog.scrollToFullScreen(): Dialog {
        setOnShowListener {
            val behavior = BottomSheetBehavior.from(findViewById<View>(R.id.design_bottom_sheet))
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return this
    }

    /** Shows an alert dialog configured by [builder]. */
    open fun showAlert(builder: AlertConfig.() -> Unit) {
        FragmentHelper.showErrorDialog(this, builder)
    }

    open fun buildDialog(builder: AlertConfig.() -> Unit) {
        FragmentHelper.instance.showErrorDialog(this, builder)
    }

    open fun buildDialogOptions(builder: (AlertConfig.() -> Unit)) {
        // Uses the full-screen error dialog variant, while buildDialog uses the regular one on the
        // same helper instance.
        FragmentHelper.instance.showFullScreenErrorDialog(this, builder)
    }
}
