package ru.brivarix.uikit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import ru.brivarix.uikit.R
import ru.brivarix.uikit.melsafen.components.button.TextButtonView
import ru.brivarix.uikit.melsafen.components.page.PageBlockView

/**
 * Binding of layout_status_page_sheet_view, the content of StatusPageSheetDialog: the [pageView]
 * block and the [firstPageButton] and [secondPageButton], both hidden until given a text.
 */
class LayoutStatusPageSheetViewBinding private constructor(
    private val rootView: LinearLayout,
    val pageView: PageBlockView,
    val firstPageButton: TextButtonView,
    val secondPageButton: TextButtonView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** Inflates the layout; with [attachToParent] it is also added to [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutStatusPageSheetViewBinding {
            val root = inflater.inflate(R.layout.layout_status_page_sheet_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds the views of an inflated layout_status_page_sheet_view. */
        @JvmStatic
        fun bind(rootView: View): LayoutStatusPageSheetViewBinding = LayoutStatusPageSheetViewBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.pageView),
            rootView.findViewById(R.id.firstPageButton),
            rootView.findViewById(R.id.secondPageButton),
        )
    }
}
