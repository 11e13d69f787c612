/*
 * Adapter card that fills an icon, two text lines and an action button from constructor values and
 * routes button taps to onClick. All four views are rewritten on each bind, so recycled views
 * carry nothing over from earlier items.
 */
package app.family.ui2

import adapter.BindingItem
import android.view.View
import androidx.annotation.DrawableRes
import app.ui.binding.ConstraintTextImageButtonBinding
import navigation.R

class InfoCardItem(
    @DrawableRes private val iconRes: Int,
    private val title: String,
    private val description: String,
    private val buttonText: String,
    private val onClick: () -> Unit
) : BindingItem<ConstraintTextImageButtonBinding>() {

    override fun getLayoutId() = R.layout.constraint_text_image_button

    override fun createViewBinding(view: View): ConstraintTextImageButtonBinding {
        return ConstraintTextImageButtonBinding.bind(view)
    }

    override fun bind(viewBinding: ConstraintTextImageButtonBinding, position: Int) {
        viewBinding.apply {
            iconImage.setImageResource(iconRes)
            textSubtitle.text = title
            textTitle.text = description
            actionButton.text = buttonText
            // Only the button gets a listener here; the rest of the card is not made clickable.
            actionButton.setOnClickListener { onClick() }
        }
    }
}
