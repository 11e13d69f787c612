package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/**
 * Binding of the Compose host layout of BaseComposeFragment and BaseComposeBottomSheetDialogFragment:
 * its only view is the root [ComposeView] that receives the screen's composable content. The view
 * is built in code because the layout holds nothing else; it fills its parent.
 */
class UiComposeFragmentBinding private constructor(private val rootView: ComposeView) : ViewBinding {
    override fun getRoot(): ComposeView = rootView

    companion object {
        /** Creates the ComposeView; with [attachToParent] it is also added to [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UiComposeFragmentBinding {
            val view = ComposeView(inflater.context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            if (attachToParent) parent?.addView(view)
            return UiComposeFragmentBinding(view)
        }
    }
}
