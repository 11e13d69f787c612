package app.menu

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import android.view.View
import app.adapter.BindingItem
import app.extensions.loadDrawable
import app.navigation3.R
import app.ui.binding.AvatarRowBinding
import view.resolveColor

/**
 * A concrete implementation of [BindingItem] that represents a menu item in a RecyclerView.
 *
 * This class handles binding menu item data to views and setting up click handling.
 *
 * @property iconRes Drawable resource ID for the menu item icon
 * @property text Text label to display for the menu item
 * @property textColorRes Color resource ID for the text
 * @property onClick Callback to invoke when the menu item is clicked
 * @property showArrow Whether to show the arrow indicator
 * @property arrowRes Drawable resource ID for the arrow icon
 */
class MenuItem2(
    @DrawableRes private val iconRes: Int?,
    private val text: String,
    @ColorRes private val textColorRes: Int,
    private val onClick: () -> Unit,
    private val showArrow: Boolean = true,
    @DrawableRes private val arrowRes: Int = R.drawable.ic_arrow_right
) : BindingItem<ViewBinding>() {

    private fun performClick(view: View) {
        onClick()
    }

    /**
     * Binds the menu item data to the view.
     *
     * @param viewBinding The ViewBinding instance
     * @param position The adapter position of this item
     */
    fun bindContent(viewBinding: AvatarRowBinding, position: Int) {
        // Set click listener on the content
        viewBinding.root.setOnClickListener {
            // The listener is replaced on each bind, so a reused view calls only this item's
            // onClick.
            performClick(it)
        }

        // Set text color
        viewBinding.nameText.setTextColor(
            viewBinding.root.resolveColor(textColorRes)
        )

        // Set arrow icon
        viewBinding.avatarImage.setImageDrawable(
            viewBinding.root.context.loadDrawable(arrowRes)
        )

        // Set icon if provided
        if (iconRes != null) {
            viewBinding.badgeImage.setImageResource(iconRes)
        } else {
            // When iconRes is null the badge image is cleared, so nothing the view
            // already held remains.
            viewBinding.badgeImage.setImageDrawable(null)
        }

        // Set text
        viewBinding.nameText.text = text

        // Show arrow or keep its space while hidden
        viewBinding.avatarImage.visibility = if (showArrow) View.VISIBLE else View.INVISIBLE
    }

    override fun getLayoutId(): Int = R.layout.avatar_row

    /**
     * Must bind the layout from getLayoutId, since both describe the same row.
     */
    override fun createBinding(view: View): AvatarRowBinding {
        return AvatarRowBinding.bind(view)
    }

    override fun bind(binding: ViewBinding, position: Int) {
        // The cast throws ClassCastException for any binding that is not an AvatarRowBinding, as
        // createBinding returns.
        bindContent(binding as AvatarRowBinding, position)
    }
}
