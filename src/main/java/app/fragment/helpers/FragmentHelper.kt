/*
 * Gathers fragment chores: error dialogs filled in by a builder lambda, delayed keyboard hiding,
 * null-free LiveData observing and lifecycle-bound back-press handling. Both dialog helpers make a
 * fresh config from the fragment's context, let the caller fill it, then show the dialog on the
 * parent fragment manager tagged "error".
 */
package app.fragment.helpers

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.phone.DelayedExecutor
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import ru.brivarix.safety.core.fragment.alert.ErrorDialog
import ru.brivarix.safety.core.fragment.alert.FullScreenErrorDialog
import timber.log.Timber

object FragmentHelper {

    /** The helper itself, for callers that reach it as `FragmentHelper.instance`. */
    val instance: FragmentHelper
        get() = this

    fun showErrorDialog(fragment: Fragment, builder: AlertConfig.() -> Unit) {
        val dialog = ErrorDialog()
        // A detached fragment has no context, so the builder never runs and no dialog appears.
        fragment.context?.let {
            val config = AlertConfig(it)
            builder(config)
            dialog.setConfig(config)
            dialog.show(fragment.parentFragmentManager, "error")
        }
    }

    fun showFullScreenErrorDialog(fragment: Fragment, builder: AlertConfig.() -> Unit) {
        val dialog = FullScreenErrorDialog()
        fragment.context?.let {
            val config = AlertConfig(it)
            builder(config)
            dialog.setConfig(config)
            dialog.show(fragment.parentFragmentManager, "error")
        }
    }

    fun hideKeyboard(context: Context, debounce: DelayedExecutor, binder: IBinder?) {
        // Lookup and hiding both happen only when the executor runs this block; flag 0 sets no
        // hide options.
        debounce.runDelayed {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(binder, 0)
        }
    }

    // Null values are logged and not passed on to the action.
    fun <T> observeNonNull(fragment: Fragment, ld: LiveData<T>, action: (T & Any) -> Unit) {
        // The fragment is the lifecycle owner, so observation stops when the fragment is
        // destroyed.
        ld.observe(
            fragment
        ) {
            if (it != null) action(it)
            else Timber.d("Observe null value!!")
        }
    }

    fun addBackPressedCallback(
        fragment: Fragment,
        callback: OnBackPressedCallback.() -> Unit,
    ) {
        // Bound to the fragment's lifecycle; the lambda receives the callback itself, so it can
        // disable or remove it.
        fragment.requireActivity().onBackPressedDispatcher.addCallback(
            fragment
        ) {
            callback(this)
        }
    }
}
