/*
 * Gives an AbstractComposeView its own lifecycle, saved-state and view-model owners, then builds a
 * Recomposer on the UI-thread dispatcher and installs it as the view's composition context.
 * Lifecycle events drive the recomposer, and a cleanup coroutine, cancelled when the view
 * detaches, tears it down.
 */
package ui.base

import android.view.View
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.PausableMonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.compositionContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher

class RecomposerHost(
    private val view: AbstractComposeView
) {
    private val lifecycleOwner = LifecycleSavedStateOwner()
    private val viewModelStoreOwner = ViewModelStoreHolder()

    init {
        // Set in the constructor so they are in place before any content composes and looks these
        // owners up through the view tree.
        view.setViewTreeLifecycleOwner(lifecycleOwner)
        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
        view.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
    }

    fun bindRecomposer(
        rootView: View = view,
        lifecycleOwner: LifecycleOwner = this.lifecycleOwner
    ): Recomposer {
        val runRecomposeScope: CoroutineScope
        val recomposer: Recomposer
        val pausableClock: PausableMonotonicFrameClock?
        val currentThread = AndroidUiDispatcher.CurrentThread
        val currentThreadFrameClock = currentThread[MonotonicFrameClock.Key]
        if (currentThreadFrameClock != null) {
            pausableClock = PausableMonotonicFrameClock(currentThreadFrameClock).apply {
                // Created paused, so no frames reach the recomposer until the ON_START handler
                // resumes the clock.
                pause()
            }
            runRecomposeScope = CoroutineScope(currentThread + pausableClock)
            recomposer = Recomposer(currentThread + pausableClock)
        } else {
            pausableClock = null
            runRecomposeScope = CoroutineScope(currentThread)
            recomposer = Recomposer(currentThread)
        }
        // With the default owner already RESUMED, this observer is sent ON_CREATE and ON_START
        // while being added, so the loop starts and the clock resumes before addObserver returns.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { lifecycleOwner, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // Undispatched, so the recompose loop starts running right here instead of
                    // waiting for the dispatcher to schedule it.
                    runRecomposeScope.launch(
                        start = CoroutineStart.UNDISPATCHED
                    ) {
                        recomposer.runRecomposeAndApplyChanges()
                    }
                }

                Lifecycle.Event.ON_START -> pausableClock?.resume()
                Lifecycle.Event.ON_STOP -> pausableClock?.pause()
                // Cancelling completes the recomposer, which also ends the cleanup coroutine's
                // join.
                Lifecycle.Event.ON_DESTROY -> recomposer.cancel()
                else -> {}
            }
        })

        // Compositions under rootView use this recomposer as their parent context.
        rootView.compositionContext = recomposer

        // The immediate dispatcher runs cleanup without posting when it is already on the
        // handler's thread, and GlobalScope leaves detach or recomposer completion as the only
        // things that end this job.
        val scope = GlobalScope.launch(rootView.handler.asCoroutineDispatcher("windowRecomposer cleanup").immediate) {
            try {
                recomposer.join()
            } finally {
                recomposer.cancel()
                // Cleared only if no other recomposer has replaced this one in the meantime.
                if (rootView.compositionContext == recomposer) {
                    rootView.compositionContext = null
                }
            }
        }

        // Detaching cancels the join job; its finally block then cancels the recomposer and clears
        // the composition context.
        rootView.addOnAttachStateChangeListener(DetachCancelListener(scope))
        return recomposer
    }
}
