/*
 * A Groupie list row that shows an icon beside a label and runs a callback when tapped; Groupie
 * inflates the layout named by getLayout, wraps it through initializeViewBinding, then calls bind
 * to fill it.
 */
package app.ui.items2

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.navigation3.R
import app.ui.binding.LinearImageTextBinding
import com.xwray.groupie.viewbinding.BindableItem

class IconTextActionItem(
    @DrawableRes private val iconRes: Int,
    @StringRes private val descriptionRes: Int,
    private val onClick: () -> Unit
) : BindableItem<LinearImageTextBinding>() {

    override fun initializeViewBinding(view: View): LinearImageTextBinding =
        LinearImageTextBinding.bind(view)

    override fun getLayout(): Int = R.layout.linear_image_text

    override fun bind(viewBinding: LinearImageTextBinding, position: Int) {
        viewBinding.imageView.setImageResource(iconRes)
        // One string resource serves as both the icon's spoken description and the visible label.
        viewBinding.imageView.contentDescription = viewBinding.imageView.context.getString(descriptionRes)
        viewBinding.textView.setText(descriptionRes)
        viewBinding.root.setOnClickListener { v ->
            onClick()
        }
    }
}
