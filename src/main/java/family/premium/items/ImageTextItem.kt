package family.premium.items

import android.view.View
import androidx.annotation.DrawableRes
import app.navigation3.R
import app.ui.binding.ItemInfoBinding
import com.bumptech.glide.Glide
import k8.a_2

class ImageTextItem(
    @DrawableRes
    private val drawableRes: Int,
    private val title: String,
    private val description: String
) : a_2<ItemInfoBinding>() {

    override fun k(): Int {
        return R.layout.item_info
    }

    override fun t(
        viewBinding: ItemInfoBinding,
        position: Int
    ) {
        // Glide loads the drawable resource into the icon. Calling into() on a reused view
        // replaces any earlier request for that view.
        Glide.with(viewBinding.iconView.context)
            .load(drawableRes)
            .into(viewBinding.iconView)
        viewBinding.subtitleView.setText(title)
        viewBinding.titleView.setText(description)
    }

    override fun y(view: View) = ItemInfoBinding.bind(view)
}
