/*
 * Turns a View into a TutorialAnchor with dp padding around it, and shows a
 * TutorialOverlayFragment with steps; every anchor builder ends in anchorWithPaddingValues.
 */
package tutorial

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.ui.tooltip.TutorialAnchor
import ru.brivarix.safety.tutorial.ui.TutorialOverlayFragment

/**
 * The Int is read as dp, so 8 gives 8.dp on all four sides.
 */
fun View.anchorWithPadding(padding: Int): TutorialAnchor = anchorWithPaddingValues(PaddingValues(all = padding.dp))

fun View.anchorWithPaddings(
    top: Int = 0,
    bottom: Int = 0,
    start: Int = 0,
    end: Int = 0
): TutorialAnchor {
    return anchorWithPaddingValues(
        PaddingValues(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)
    )
}

fun View.anchorWithPaddingValues(padding: PaddingValues): TutorialAnchor {
    return TutorialAnchor(viewGetter = { this }, padding = padding)
}

fun TutorialOverlayFragment.showTutorial(fragmentManager: FragmentManager, steps: List<TutorialStep>) {
    // Skipped when the fragment is already added or the manager is destroyed, and the steps are
    // then dropped.
    if (!isAdded && !fragmentManager.isDestroyed) {
        showSafely(fragmentManager)
        addSteps(steps)
    }
}
