package ru.brivarix.uikit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import ru.brivarix.uikit.R
import ru.brivarix.uikit.melsafen.components.label.LabelView

/**
 * Binding of layout_page_block_view, a merge layout inflated into its parent (the PageBlockView):
 * the [container] holding the [iconView] and the [titleView] and [subTitleView] labels.
 */
class LayoutPageBlockViewBinding private constructor(
    private val rootView: ViewGroup,
    val container: LinearLayout,
    val iconView: ImageView,
    val titleView: LabelView,
    val subTitleView: LabelView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the layout into [parent] (a merge layout always attaches) and binds its views. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LayoutPageBlockViewBinding {
            inflater.inflate(R.layout.layout_page_block_view, parent)
            return bind(parent)
        }

        /** Binds the views of the layout already inflated into [rootView]. */
        @JvmStatic
        fun bind(rootView: ViewGroup): LayoutPageBlockViewBinding = LayoutPageBlockViewBinding(
            rootView,
            rootView.findViewById(R.id.container),
            rootView.findViewById(R.id.iconView),
            rootView.findViewById(R.id.titleView),
            rootView.findViewById(R.id.subTitleView),
        )
    }
}
