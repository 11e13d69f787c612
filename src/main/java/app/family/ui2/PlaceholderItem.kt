/*
 * Shows the fixed item_placeholder layout, and its bind step sets nothing, so every instance looks
 * the same and carries no data.
 */
package app.family.ui2

import android.view.View

import adapter.BindingItem

import app.R

import app.ui.binding.ImageTextBinding

class PlaceholderItem : BindingItem<ImageTextBinding>() {
    override fun bindView(view: View) = ImageTextBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.item_placeholder


    override fun bindItem(viewBinding: ImageTextBinding, position: Int) {
    }
}
