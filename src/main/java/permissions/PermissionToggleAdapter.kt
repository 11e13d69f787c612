package permissions

import android.view.View
import android.widget.CompoundButton
import adapter.BindingItem
import app.ui.binding.CheckableItemBinding
import model.Permission
import resources.R

open class PermissionToggleAdapter(
    private val permission: Permission
) : BindingItem<CheckableItemBinding>() {

    override fun getViewType(): Int {
        return R.layout.permission_item
    }

    override fun createBinding(view: View): CheckableItemBinding {
        return CheckableItemBinding.bind(view)
    }

    override fun bindItem(viewBinding: CheckableItemBinding, position: Int) {
        // Detached first so the state changes below, made on a possibly reused row, don't call
        // onToggle.
        viewBinding.toggleButton.setOnCheckedChangeListener(null)

        if (permission.isGranted()) {
            // INVISIBLE, unlike GONE, keeps the switch's space in the layout.
            viewBinding.toggleButton.visibility = View.INVISIBLE
            viewBinding.checkMarkImageView.visibility = View.VISIBLE
        } else {
            viewBinding.checkMarkImageView.visibility = View.GONE
            viewBinding.toggleButton.visibility = View.VISIBLE
            // Reset because a reused row may still show a checked switch.
            viewBinding.toggleButton.isChecked = false
        }

        // Tapping anywhere in the row flips the switch, which reaches onToggle through the
        // listener attached last.
        viewBinding.itemContainer.setOnClickListener {
            toggleOnClick(viewBinding, it)
        }

        viewBinding.titleTextView.text = permission.getTitle()

        viewBinding.apply {
            if (permission.getDescription().isNotBlank()) {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = permission.getDescription()
            } else {
                descriptionTextView.visibility = View.GONE
            }
        }

        viewBinding.valueTextView.text = permission.getStatusText()

        // Attached only after all state is set, so changes made during binding never call
        // onToggle.
        viewBinding.toggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(buttonView, isChecked)
        }
    }

    private fun toggleOnClick(viewBinding: CheckableItemBinding, view: View) {
        viewBinding.toggleButton.toggle()
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        permission.onToggle()
    }
}
