/*
 * Binds the linear_text layout as a list item that shows the given user name inside the
 * family_card_name string resource.
 */
package family.cards

import android.content.Context
import android.view.View
import app.base.BindingItem
import app.navigation3.R
import app.ui.binding.LinearTextBinding

class UserNameItem(
    private val context: Context,
    private val userName: String
) : BindingItem<LinearTextBinding>() {
    override fun getLayoutId(): Int = R.layout.linear_text

    override fun inflateBinding(view: View): LinearTextBinding {
        return LinearTextBinding.bind(view)
    }

    override fun bindItem(viewBinding: LinearTextBinding, position: Int){
        // The name fills the resource's format argument on each bind.
        viewBinding.text.text = context.getString(R.string.family_card_name, userName)
    }
}
