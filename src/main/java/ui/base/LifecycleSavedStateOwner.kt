/*
 * Provides lifecycle and saved-state ownership for a view tree with no activity behind it, and
 * reports itself resumed from the moment it is built.
 */
package ui.base

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

class LifecycleSavedStateOwner : SavedStateRegistryOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateController: SavedStateRegistryController =
        SavedStateRegistryController.create(this).apply {
            // Runs during field initialisation, while the lifecycle is still INITIALIZED and
            // before init moves it on; the empty bundle marks the registry restored with nothing
            // in it.
            performRestore(Bundle())
        }

    init {
        // Observers added later, such as the one RecomposerHost registers, are still sent
        // ON_CREATE, ON_START and ON_RESUME as they catch up to this state.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry
}
