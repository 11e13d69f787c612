package family.premium.items

import android.view.View
import app.navigation3.R
import app.ui.binding.IconTextBinding2
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

internal class ToggleItem : BindableItem<IconTextBinding2>(),
    ExpandableItem {

    private var onToggleListener: ExpandableGroup? = null

    private fun onToggleClick(view: View) {
        // With no listener set, both calls are skipped and a click does nothing; true is only a
        // fallback for the read.
        val currentValue = onToggleListener?.isExpanded ?: true
        onToggleListener?.setExpanded(!currentValue)
    }

    override fun getLayout(): Int {
        return R.layout.icon_text
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.onToggleListener = onToggleListener
    }

    override fun bind(
        viewBinding: IconTextBinding2,
        position: Int
    ) {
        viewBinding.root.setOnClickListener(::onToggleClick)
    }

    override fun initializeViewBinding(view: View) = IconTextBinding2.bind(view)
}
