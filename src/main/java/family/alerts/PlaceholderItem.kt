/*
 * Shows the placeholder layout with its text view bound but untouched; bindItem sets nothing, so
 * the layout's own content appears.
 */
package family.alerts

import android.view.View
import app.items.BindingItem
import app.ui.binding.TextViewBinding

class PlaceholderItem : BindingItem<TextViewBinding>() {

    override fun bindItem(binding: TextViewBinding, position: Int) {
    }

    override fun createBinding(view: View) = TextViewBinding.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutPlaceholder
}
