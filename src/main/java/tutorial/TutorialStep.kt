/*
 * One tutorial step: anchor, texts, icon and an onShow callback that does nothing by default.
 */
package tutorial

import app.ui.tooltip.TutorialAnchor
import image.ImageSource
import text.Text

class TutorialStep(
    val anchor: TutorialAnchor,
    val title: Text,
    val subtitle: Text,
    val icon: ImageSource,
    val onShow: () -> Unit = {}
)
