/*
 * Holds a single ViewModelStore so a composed view tree can resolve view models.
 */
package ui.base

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreHolder : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}
