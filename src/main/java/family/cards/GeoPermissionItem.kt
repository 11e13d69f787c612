/*
 * Binds the linear_button layout as a list item: the action button calls the permission callback,
 * and the footer text, filled from an HTML string resource, calls the invisible-mode callback.
 */
package family.cards

import android.content.Context
import android.view.View
import androidx.core.text.HtmlCompat
import app.base.BindingItem
import app.navigation3.R
import app.ui.binding.LinearButtonBinding

class GeoPermissionItem(
    private val context: Context,
    private val onGiveGeoPermissionClick: () -> Unit,
    private val onInvisibleModeLinkClick: () -> Unit
) : BindingItem<LinearButtonBinding>() {
    override fun getLayoutId(): Int = R.layout.linear_button

    override fun inflateBinding(view: View): LinearButtonBinding {
        return LinearButtonBinding.bind(view)
    }

    override fun bindItem(viewBinding: LinearButtonBinding, position: Int){
        viewBinding.actionButton.setOnClickListener { onGiveGeoPermissionClick() }
        viewBinding.footerText.setOnClickListener { onInvisibleModeLinkClick() }
        // Flag 0 is HtmlCompat's legacy mode; the styled result is set again on each bind.
        viewBinding.footerText.text = HtmlCompat.fromHtml(context.getString(R.string.geo_permission_text), 0)
    }
}
