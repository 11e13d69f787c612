/*
 * Binds a card layout to a list item whose only behavior is running onClick when the card view is
 * tapped.
 */
package premium.items

import android.view.View
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.MaterialCardBinding
import app.ui.binding.BindingItem

class ActionItem(
    private val onClick: () -> Unit,
) : BindingItem<MaterialCardBinding>() {

    override fun getLayoutId(): Int = ResourceIdsGroupR.resRO

    override fun createViewBinding(view: View): MaterialCardBinding {
        return MaterialCardBinding.bind(view)
    }

    override fun bindView(viewBinding: MaterialCardBinding, position: Int) {
        // The listener is set on every bind, replacing any listener left on a reused view by an
        // earlier item.
        viewBinding.cardView.setOnClickListener { onClick() }
    }
}
