package app.userdata.ui

import android.view.View
import androidx.core.view.isVisible
import app.navigation3.Layouts
import app.navigation3.Strings
import app.ui.binding.ItemRowBinding
import app.userview.UserData
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import listitem.BindingItem
import u0.g

class UserDataItem(
    private val userData: UserData,
    private val onRemoveClick: (() -> Unit)?
) : BindingItem<ItemRowBinding>() {

    override fun getLayoutId(): Int = Layouts.userRow

    override fun createViewBinding(view: View): ItemRowBinding = ItemRowBinding.bind(view)

    /**
     * Rows are recycled, so every field is set on each bind; skipping one would show a previous
     * user's state.
     */
    override fun bindView(viewBinding: ItemRowBinding, position: Int) {
        Glide.with(viewBinding.endIcon)
            .loadAvatar(userData.name, userData.avatar)
            .a(g.z0())
            .L0(viewBinding.endIcon)
        viewBinding.labelText.text = if (userData.isMe) {
            // The string resource takes the name as a format argument to mark the current user.
            viewBinding.labelText.context.getString(Strings.currentUserName, userData.name)
        } else {
            userData.name
        }
        viewBinding.roleTextView.isVisible = userData.isAdmin
        viewBinding.roleTextView.setText(Strings.adminRole)

        // The remove button is shown only when a remove action was supplied
        viewBinding.removeButton.isVisible = onRemoveClick != null
        // The listener is attached even when no action exists; clicking then does nothing.
        viewBinding.removeButton.setOnClickListener(::onRemoveButtonClicked)
    }

    private fun onRemoveButtonClicked(view: View) = onRemoveClick?.invoke()
}
