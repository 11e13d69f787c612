/*
 * Radio-button list row for picking one user. It shows the name and a circle-cropped avatar loaded
 * with Glide, and reports the user id through onSelected when tapped. The binding from the latest
 * bindTitle call is kept so setChecked can change the radio from outside.
 */
package app.family.ui

import android.content.Context
import android.view.View
import app.debug2.RadioFamilyBuilder
import app.extensions.loadDrawable
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.RadioItemBinding
import app.ui.items.BindingItem
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import ru.brivarix.safety.family.user.UserAvatar
import com.bumptech.glide.request.RequestOptions

internal class UserSelectItem(
    val userId: Long,
    private val name: String,
    private val imageUrl: UserAvatar,
    private val context: Context,
    private val buttonDrawableRes: Int = RadioFamilyBuilder.getItemLayout(),
    private val onSelected: ((Long) -> Unit)?,
) : BindingItem<RadioItemBinding>() {

    override fun createBinding(view: View): RadioItemBinding {
        return RadioItemBinding.bind(view)
    }

    override fun getLayout() = ResourceIdsGroupR.userSelectItem

    override fun bindTitle(viewBinding: RadioItemBinding, position: Int) {
        binding = viewBinding
        viewBinding.apply {
            label.text = name
            // A value of -1 keeps the layout's own radio button drawable.
            if (buttonDrawableRes != -1) {
                radio.setButtonDrawable(context.loadDrawable(buttonDrawableRes))
            }
            Glide.with(icon)
                .loadAvatar(name, imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(icon)
            // A tap anywhere on the row only checks this radio; nothing here unchecks other rows.
            root.setOnClickListener {
                radio.isChecked = true
                onSelected?.invoke(userId)
            }
        }
    }

    private lateinit var binding: RadioItemBinding

    /**
     * Calling this before the first bindTitle throws, because binding is lateinit.
     */
    fun setChecked(isChecked: Boolean) {
        binding.radio.isChecked = isChecked
    }
}
