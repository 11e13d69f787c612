/*
 * Extensions on Fragment that build and show an AlertDialog, delegate color and drawable lookups
 * to ContextUtils, and collect flows while the fragment is started. Each helper calls
 * requireContext or viewLifecycleOwner, so it must run while the fragment is attached and, for the
 * flow helpers, after its view exists.
 */
package app.extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import android.graphics.drawable.Drawable

fun Fragment.showDialog(builder: AlertDialog.Builder.() -> Unit) {
    val alertDialogBuilder = AlertDialog.Builder(this.requireContext())
    // The lambda configures a fresh builder, and show() then creates and displays the dialog in
    // one step.
    builder(alertDialogBuilder)
    alertDialogBuilder.show()
}

fun Fragment.getColor(id: Int): Int {
    return ContextUtils.resolveColor(requireContext(), id)
}

fun Fragment.getDrawable(id: Int): Drawable {
    return ContextUtils.loadDrawable(requireContext(), id)
}

fun <T> Fragment.collectSharedFlow(stateFlow: SharedFlow<T>, action: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled whenever the fragment's own lifecycle drops below STARTED and
        // restarted when it returns, while the outer coroutine ends with the view lifecycle.
        this@collectSharedFlow.repeatOnLifecycle(Lifecycle.State.STARTED) {
            stateFlow.onEach {
                action(it)
            }.collect()
        }
    }
}

fun <T> Fragment.collectStateFlow(stateFlow: StateFlow<T>, action: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        this@collectStateFlow.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A StateFlow hands its current value to each new collector, so every restart calls
            // action again with that value.
            stateFlow.collect {
                action(it)
            }
        }
    }
}

/** Same as [showDialog]. */
fun Fragment.alert(builder: AlertDialog.Builder.() -> Unit) = showDialog(builder)
