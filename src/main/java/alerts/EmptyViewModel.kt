package alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.Event

/**
 * Activity-scoped holder of the bottom navigation bar's visibility. Screens without the bar
 * (NoBottomBarBaseFragment) hide it on attach and show it again on detach; the main screen
 * observes [visibility] and shows or hides its BottomNavigationView. The bar starts visible.
 */
class EmptyViewModel : ViewModel() {
    private var bottomBarVisible = true
    private val visibilityData = MutableLiveData<Event<Boolean>>()

    /** Whether the bar is currently shown. */
    fun isBottomBarVisible(): Boolean = bottomBarVisible

    /** Hides the bar; observers get a one-time `false`. */
    fun hideBottomBar() = setVisible(false)

    /** Shows the bar; observers get a one-time `true`. */
    fun showBottomBar() = setVisible(true)

    /** One-time events with the new visibility, posted on every change request. */
    fun visibility(): LiveData<Event<Boolean>> = visibilityData

    /**
     * A flow screen shown over the whole window (the feature phone code entry) starts: the bar is
     * hidden while it runs.
     */
    fun start() = hideBottomBar()

    /** The flow is left: back to the state the activity starts with, the bar shown. */
    fun clearState() = showBottomBar()

    private fun setVisible(visible: Boolean) {
        bottomBarVisible = visible
        visibilityData.value = Event(visible)
    }
}
