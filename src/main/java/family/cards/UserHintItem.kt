/*
 * Fills a hint card: the user's name is formatted into the heading string, and the body string is
 * parsed as HTML in legacy mode so markup in the resource shows as styled text.
 */
package family.cards

import android.content.Context
import android.view.View
import androidx.core.text.HtmlCompat
import app.items.BindingItem
import app.ui.binding.CardTextBinding2

class UserHintItem(
    private val context: Context,
    private val userName: String,
) : BindingItem<CardTextBinding2>() {

    override fun bindItem(binding: CardTextBinding2, position: Int) {
        binding.subtitle.text =
            context.getString(app.navigation3.ResourceIdsGroupV.userHintTitle, userName)

        binding.title.text = HtmlCompat.fromHtml(
            context.getString(app.navigation3.ResourceIdsGroupV.userHintText),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    override fun createBinding(view: View) = CardTextBinding2.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutUserHint
}
