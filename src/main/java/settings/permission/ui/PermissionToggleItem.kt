/*
 * Binds one permission row from StartPermissionData: the title, the description and the icon. A
 * checked permission shows a static icon in place of the switch. A click on the row flips the
 * switch, calls toogle only when the switch turns on, and reports every click to analytics.
 */
package settings.permission.ui

import android.Manifest
import android.view.View
import adapter.BindingItem
import app.navigation3.ResourceIdsGroupR
import app.preferences.UserPreferences
import app.ui.binding.SwitchRowBinding
import family.request.FamilyRequestNotifier
import permission.onboarding.StartPermissionData

class PermissionToggleItem(
    private val data: StartPermissionData,
    private val analytics: FamilyRequestNotifier,
    private val appLocalStorage: UserPreferences,
    private val toogle: (StartPermissionData) -> Unit
) : BindingItem<SwitchRowBinding>() {

    override fun getLayoutRes(): Int = ResourceIdsGroupR.permission_toggle_item

    override fun createBinding(view: View): SwitchRowBinding {
        return SwitchRowBinding.bind(view)
    }

    override fun bindViewHolder(viewBinding: SwitchRowBinding, position: Int) {
        val title = viewBinding.root.context.getString(data.title)
        // The switch itself ignores taps, so it changes only through the contentLayout click
        // handler below.
        viewBinding.switchControl.isClickable = false
        viewBinding.titleText.apply {
            text = title
        }
        viewBinding.subtitleText.apply {
            setText(data.description)
        }
        viewBinding.arrowImage.setImageResource(data.icon)
        if (data.isChecked) {
            viewBinding.switchControl.visibility = View.INVISIBLE
            viewBinding.iconImage.visibility = View.VISIBLE
        } else {
            viewBinding.iconImage.visibility = View.GONE
            viewBinding.switchControl.visibility = View.VISIBLE
            // Each bind of an unchecked row resets the switch to off, so the first click after
            // binding always turns it on.
            viewBinding.switchControl.isChecked = false
        }

        viewBinding.contentLayout.setOnClickListener {
            onToggleClicked(viewBinding, title, it)
        }
    }

    private fun onToggleClicked(viewBinding: SwitchRowBinding, title: String, it: View) {
        // For an unchecked row, the first click turns the switch on, which runs toogle(data) and
        // notifyWithToggle(true, title). A second click before rebinding turns it off and only
        // reports false.
        viewBinding.switchControl.toggle()
        viewBinding.switchControl.isChecked.let {
            if (it) {
                toogle(data)
            }
            analytics.notifyWithToggle(it, title)
        }
        // For activity recognition, auto update is switched off on every click, whatever the
        // switch state.
        if (data.permission == Manifest.permission.ACTIVITY_RECOGNITION) {
            appLocalStorage.setAutoUpdate(false)
        }
    }

}
