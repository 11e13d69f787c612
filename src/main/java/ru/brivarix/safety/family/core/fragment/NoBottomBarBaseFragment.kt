/*
 * Hides the activity's bottom bar while a subclass fragment is attached, and shows it again on
 * detach only if it was visible at attach time.
 */
package ru.brivarix.safety.family.core.fragment

import alerts.EmptyViewModel
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.brivarix.safety.core.fragment.BaseFragment

@StabilityInferred(parameters = 0)
abstract class NoBottomBarBaseFragment : BaseFragment() {

    // Whether the bottom bar was shown before this fragment hid it
    private var bottomBarWasVisible = false

    /**
     * Activity-scoped, so all fragments in the activity share this controller and the bar state.
     */
    private val bottomBarController: EmptyViewModel by activityViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bottomBarWasVisible = bottomBarController.isBottomBarVisible()
        bottomBarController.hideBottomBar()
    }

    override fun onDetach() {
        super.onDetach()
        // If the bar was already hidden on attach, it stays hidden after detach.
        if (bottomBarWasVisible) {
            bottomBarController.showBottomBar()
        }
    }
}
