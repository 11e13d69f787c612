/*
 * When called with true, shows the app usage request view, fills in the group name and wires its
 * two buttons. When called with false, it changes nothing, so the view keeps whatever visibility
 * it had. The positive button allows app usage at once if usage access is already held; otherwise
 * it marks the request pending and opens the usage access settings.
 */
package ru.brivarix.safety.family.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class AppUsageVisibilityHandler(private val fragment: MainScreenFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible)  {
            fragment.binding.appUsageRequest.apply {
                // The name loads in a coroutine tied to the view lifecycle, so the view can appear
                // before the name is set.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    setAdminName(fragment.familyLocationViewModel.getGroupName())
                }
                this.visibility = View.VISIBLE
                setButtonListeners(
                    onPositiveButtonClick = {
                        if (this@AppUsageVisibilityHandler.fragment.usageAccessHelper.hasUsageAccess(this@AppUsageVisibilityHandler.fragment.requireContext())) {
                            this@AppUsageVisibilityHandler.fragment.allowAppUsage()
                        } else {
                            this@AppUsageVisibilityHandler.fragment.pendingAppUsageRequest = true
                            this@AppUsageVisibilityHandler.fragment.usageAccessHelper.openUsageAccessSettings(this@AppUsageVisibilityHandler.fragment.requireActivity())
                        }
                    },
                    onNegativeButtonClick = { this@AppUsageVisibilityHandler.fragment.denyAppUsage() }
                )
            }
        }
    }
}
