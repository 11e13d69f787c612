package ui.items

import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isGone
import app.ui.binding.SwitchRowBinding
import app.userview.UserData
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import listitem.BindingItem
import resources.R
import com.bumptech.glide.request.RequestOptions
import utils.emptyString

/**
 * Модель, которая отрисовывает отдельный элемент списка участников семьи.
 */
internal class UserItem(
    private val user: UserData,
    private val selected: Boolean,
    private val onItemClick: (Long, Boolean) -> Unit
) : BindingItem<SwitchRowBinding>() {

    private fun toggleCheckbox(viewBinding: SwitchRowBinding, view: View) {
        viewBinding.switchControl.toggle()
    }

    /**
     * Метод срабатывает при изменении состояния переключателя. Reports the state the switch had
     * before the tap, which the settings screen inverts into the state to store.
     */
    private fun onUserCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        onItemClick.invoke(user.id, !isChecked)
    }

    /**
     * Метод, который отображает содержимое разметки элемента списка участников семьи.
     * @param viewBinding разметка.
     * @param position позиция элемента списка участников семьи в списке.
     */
    override fun bindViewHolder(viewBinding: SwitchRowBinding, position: Int) {
        // The listener is detached before isChecked is set, so binding a reused row never reports
        // a toggle for the previous user.
        viewBinding.switchControl.setOnCheckedChangeListener(null)
        viewBinding.switchControl.isChecked = selected
        viewBinding.contentLayout.setOnClickListener { toggleCheckbox(viewBinding, it) }
        viewBinding.titleText.text = user.name
        viewBinding.subtitleText.text = String.emptyString
        // Users have no description line, so it is cleared and hidden rather than left with text
        // from a reused row.
        viewBinding.subtitleText.isGone = true
        // Glide ties the request to the image view, so binding the row again replaces any earlier
        // avatar load.
        Glide.with(viewBinding.iconImage)
            .loadAvatar(
                name = user.name,
                avatar = user.avatar
            )
            .apply(RequestOptions.circleCropTransform())
            .into(viewBinding.iconImage)
        // Reattached only after every field is bound, so only user-driven changes report user.id
        // and the state before the change.
        viewBinding.switchControl.setOnCheckedChangeListener(::onUserCheckedChanged)
    }

    override fun createViewBinding(view: View): SwitchRowBinding = SwitchRowBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.switch_row
}
