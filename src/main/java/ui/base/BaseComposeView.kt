/*
 * Base class for Android views that host Compose content through AbstractComposeView.
 */
package ui.base

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.AbstractComposeView

abstract class BaseComposeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    override fun onAttachedToWindow() {
        // In a layout-editor preview, setComposeContent runs first so the content exists before
        // the superclass attach logic.
        if (isInEditMode) setComposeContent()
        super.onAttachedToWindow()
    }
}
