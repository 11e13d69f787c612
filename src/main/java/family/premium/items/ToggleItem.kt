package family.premium.items

import android.view.View
import app.navigation3.R
import app.ui.binding.IconTextBinding2
import j8.b_2
import j8.c_2
import k8.a_2

internal class ToggleItem : a_2<IconTextBinding2>(),
    c_2 {

    private var onToggleListener: b_2? = null

    private fun onToggleClick(view: View) {
        // With no listener set, both calls are skipped and a click does nothing; true is only a
        // fallback for the read.
        val currentValue = onToggleListener?.s() ?: true
        onToggleListener?.u(!currentValue)
    }

    override fun k(): Int {
        return R.layout.icon_text
    }

    override fun c(onToggleListener: b_2) {
        this.onToggleListener = onToggleListener
    }

    override fun t(
        viewBinding: IconTextBinding2,
        position: Int
    ) {
        viewBinding.root.setOnClickListener(::onToggleClick)
    }

    override fun y(view: View) = IconTextBinding2.bind(view)
}
