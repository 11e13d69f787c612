/*
 * Binds one user row in a list. It loads a circle-cropped avatar, labels the current user with a
 * formatted name and shows the admin role text only for admins. The divider view acts as the
 * remove control. Everything shown comes from the constructor values.
 */
package app.userdata.ui

import android.view.View
import androidx.core.view.isVisible
import app.navigation3.ResourceIdsGroupR
import app.navigation3.ResourceIdsGroupV
import app.ui.binding.ItemRowBinding
import app.userview.UserData
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import listitem.BindingItem
import com.bumptech.glide.request.RequestOptions

class UserDataItem(
    private val userData: UserData,
    private val onRemoveClick: (() -> Unit)?
) : BindingItem<ItemRowBinding>() {

    override fun getLayoutId(): Int = ResourceIdsGroupR.userRow

    override fun createViewBinding(view: View): ItemRowBinding = ItemRowBinding.bind(view)

    override fun bindView(viewBinding: ItemRowBinding, position: Int) {
        Glide.with(viewBinding.endIcon)
            .loadAvatar(userData.name, userData.avatar)
            .apply(RequestOptions.circleCropTransform())
            .into(viewBinding.endIcon)
        // For the current user the name is substituted into a format string resource, and other
        // users show the raw name.
        viewBinding.labelText.text = if (userData.isMe) {
            viewBinding.labelText.context.getString(ResourceIdsGroupV.currentUserName, userData.name)
        } else {
            userData.name
        }
        viewBinding.valueText.isVisible = userData.isAdmin
        // The text is set whatever the visibility, so it only appears when isAdmin is true.
        viewBinding.valueText.setText(ResourceIdsGroupV.adminRole)

        // The remove button is shown only when a remove action was supplied
        viewBinding.dividerView.isVisible = onRemoveClick != null
        // The listener is attached even when onRemoveClick is null, and clicks then do nothing
        // because the invoke is null-safe.
        viewBinding.dividerView.setOnClickListener(::onRemoveButtonClicked)
    }

    private fun onRemoveButtonClicked(view: View) = onRemoveClick?.invoke()
}
