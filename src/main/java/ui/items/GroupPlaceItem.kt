package ui.items

import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import app.ui.binding.SwitchRowBinding
import listitem.BindingItem
import resources.R
import ru.brivarix.safety.family.places.domain.data.GroupPlace

/**
 * Модель, которая отрисовывает отдельный элемент списка локаций, входящих в состав геогруппы.
 */
internal class GroupPlaceItem(
    private val groupPlace: GroupPlace,
    private val selected: Boolean,
    private val onItemClick: (Long, Boolean) -> Unit
) : BindingItem<SwitchRowBinding>() {

    private fun toggleCheckbox(viewBinding: SwitchRowBinding, view: View) {
        // A tap anywhere on the row flips the switch, and the checked-change listener then calls
        // onItemClick.
        viewBinding.switchControl.toggle()
    }

    /**
     * Метод срабатывает при изменении состояния переключателя. Reports the state the switch had
     * before the tap, as [UserItem] does.
     */
    private fun onPlaceCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        onItemClick.invoke(groupPlace.id, !isChecked)
    }

    /**
     * Метод, который отображает содержимое разметки элемента списка локаций.
     *
     * @param viewBinding разметка.
     * @param position позиция элемента списка локаций в списке.
     */
    override fun bindViewHolder(viewBinding: SwitchRowBinding, position: Int) {
        // The listener is detached before isChecked is set, so restoring the state of a reused row
        // does not send a change through onItemClick.
        viewBinding.switchControl.setOnCheckedChangeListener(null)
        viewBinding.titleText.text = groupPlace.name
        viewBinding.subtitleText.text = groupPlace.address
        viewBinding.subtitleText.isVisible = true
        viewBinding.switchControl.isChecked = selected
        viewBinding.contentLayout.setOnClickListener { toggleCheckbox(viewBinding, it) }
        viewBinding.iconImage.setImageResource(groupPlace.preset.iconResId)
        // Attached last, after the switch already shows selected, so only user toggles report this
        // place's id.
        viewBinding.switchControl.setOnCheckedChangeListener(::onPlaceCheckedChanged)
    }

    override fun createViewBinding(view: View): SwitchRowBinding = SwitchRowBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.switch_row
}
