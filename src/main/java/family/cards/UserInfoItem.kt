/*
 * Fills an info card with two texts: the heading string takes the user's name as its format
 * argument, and the body string is parsed as HTML in legacy mode, so its markup renders as styled
 * text.
 */
package family.cards

import android.content.Context
import android.view.View
import androidx.core.text.HtmlCompat
import app.items.BindingItem
import app.ui.binding.TwoTextBinding

class UserInfoItem(
    private val context: Context,
    private val userName: String,
) : BindingItem<TwoTextBinding>() {

    override fun bindItem(binding: TwoTextBinding, position: Int) {

        binding.subtitleText.text =
            context.getString(app.navigation3.ResourceIdsGroupV.userInfoTitle, userName)

        binding.titleText.text = HtmlCompat.fromHtml(
            context.getString(app.navigation3.ResourceIdsGroupV.userInfoText),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    override fun createBinding(view: View) = TwoTextBinding.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutUserInfo
}
