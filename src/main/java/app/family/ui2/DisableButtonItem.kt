/*
 * Adapter row using the info-row layout whose only behavior is calling onDisable when its phone
 * text view is tapped.
 */
package app.family.ui2

import adapter.BindingItem
import android.view.View
import app.ui.binding.InfoRowBinding
import navigation.R

class DisableButtonItem(
    private val onDisable: () -> Unit
) : BindingItem<InfoRowBinding>() {

    override fun getLayoutId() = R.layout.info_row

    override fun createViewBinding(view: View): InfoRowBinding {
        return InfoRowBinding.bind(view)
    }

    override fun bind(viewBinding: InfoRowBinding, position: Int) {
        // Rebinding replaces the listener, so a reused view triggers this item's callback.
        viewBinding.phoneText.setOnClickListener {
            onDisable()
        }
    }
}
