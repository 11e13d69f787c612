/*
 * Plain list row that writes its fixed title into the text item layout; apart from layout, binding
 * type and visibility it matches TextHeaderItem.
 */
package app.family.ui

import android.view.View
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.TextOnlyBinding2
import app.ui.items.BindingItem

internal class TextItem(
    private val title: String,
) : BindingItem<TextOnlyBinding2>() {

    override fun createBinding(view: View) = TextOnlyBinding2.bind(view)

    override fun getLayout() = ResourceIdsGroupR.textItem

    override fun bindTitle(viewBinding: TextOnlyBinding2, position: Int) {
        viewBinding.textView.text = title
    }
}
