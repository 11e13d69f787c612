/*
 * List item that shows one PermissionModel as a row with a title, an optional badge, status text
 * and a checkbox. Binding sets visibility from whether the permission is granted. It then wires a
 * button click to toggle the checkbox and a checkbox change to permission.onToggle.
 */
package permissions

import android.view.View
import android.widget.CompoundButton
import adapter.BindingItem
import app.ui.binding.CheckableItemBinding
import model.PermissionModel
import resources.R

open class PermissionToggleAdapter(
    private val permission: PermissionModel
) : BindingItem<CheckableItemBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.permission_item
    }

    override fun createBinding(view: View): CheckableItemBinding {
        return CheckableItemBinding.bind(view)
    }

    override fun bindItem(viewBinding: CheckableItemBinding, position: Int) {
        // The listener is cleared before isChecked is reset, so rebinding a recycled row does not
        // fire onToggle for the row's previous state.
        viewBinding.checkBox.setOnCheckedChangeListener(null)

        if (permission.isGranted()) {
            // Granted rows hide the checkbox with INVISIBLE, which keeps its space in the layout,
            // and show the container instead.
            viewBinding.checkBox.visibility = View.INVISIBLE
            viewBinding.container.visibility = View.VISIBLE
        } else {
            viewBinding.container.visibility = View.GONE
            viewBinding.checkBox.visibility = View.VISIBLE
            viewBinding.checkBox.isChecked = false
        }

        viewBinding.actionButton.setOnClickListener {
            toggleOnClick(viewBinding, it)
        }

        viewBinding.titleView.text = permission.getTitle()

        viewBinding.apply {
            if (permission.getDescription().isNotBlank()) {
                badge.visibility = View.VISIBLE
                badge.text = permission.getDescription()
            } else {
                badge.visibility = View.GONE
            }
        }

        viewBinding.subtitleView.text = permission.getStatusText()

        viewBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(buttonView, isChecked)
        }
    }

    private fun toggleOnClick(viewBinding: CheckableItemBinding, view: View) {
        viewBinding.checkBox.toggle()
    }

    /**
     * The new checked value is ignored, and onToggle runs on every change in either direction.
     */
    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        permission.onToggle()
    }
}
