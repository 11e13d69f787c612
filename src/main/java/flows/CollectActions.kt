package flows

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hands each action of [actions] to [onAction] while the fragment's view is at least started;
 * collection stops when the view stops and starts again with it, so a stopped screen handles no
 * actions.
 */
fun <T> Fragment.collectActions(actions: Flow<T>, onAction: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actions.collect { onAction(it) }
        }
    }
}

/** Same as [Fragment.collectActions], with the fragment as the first argument. */
@JvmName("collectActionsOf")
fun <T> collectActions(fragment: Fragment, actions: Flow<T>, onAction: (T) -> Unit) =
    fragment.collectActions(actions, onAction)
