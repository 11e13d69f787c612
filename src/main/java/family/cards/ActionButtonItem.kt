/*
 * Shows a single card whose tap calls onClick. The item holds no data, so binding only attaches
 * the listener to cardView.
 */
package family.cards

import android.view.View
import app.items.BindingItem
import app.ui.binding.MaterialCardGuidelineBinding

class ActionButtonItem(
    private val onClick: () -> Unit
) : BindingItem<MaterialCardGuidelineBinding>() {

    override fun bindItem(binding: MaterialCardGuidelineBinding, position: Int) {
        binding.cardView.setOnClickListener { onClick() }
    }

    override fun createBinding(view: View) = MaterialCardGuidelineBinding.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutActionButton
}
