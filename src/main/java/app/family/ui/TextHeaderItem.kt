/*
 * List row that writes a fixed title into the text header layout through SingleTextBinding2 each
 * time it is bound; the position argument is ignored.
 */
package app.family.ui

import android.view.View
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.SingleTextBinding2
import app.ui.items.BindingItem

class TextHeaderItem (
    private val title: String,
) : BindingItem<SingleTextBinding2>() {
    override fun createBinding(view: View) = SingleTextBinding2.bind(view)
    override fun getLayout() = ResourceIdsGroupR.textHeaderItem
    override fun bindTitle(viewBinding: SingleTextBinding2, position: Int) {
        with(viewBinding) {
            textView.text = title
        }
    }
}
