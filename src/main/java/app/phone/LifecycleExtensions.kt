/*
 * Holds two UI helpers: one walks Context wrappers up to their FragmentActivity, and the other
 * passes one-shot action events to a fragment's handler only while its view lifecycle is at least
 * STARTED.
 */
package app.phone

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.Action
import core.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment

fun Context.findActivity(): FragmentActivity? {
    var context = this
    // Unwraps through baseContext and returns null when the chain reaches a non-wrapper context
    // first.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) return context
        context = context.baseContext
    }
    return null
}

fun BaseComposeFragment.collectActions(
    actions: Flow<Event<Action>>,
    onAction: (Action) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actions.collect { event ->
                val action = event.content ?: return@collect
                onAction(action)
            }
        }
    }
}
