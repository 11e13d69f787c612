/*
 * Builds a list of string resource ids for warnings about a family member's location permissions,
 * power saving, battery level and battery optimization. It reads the member's permissions and
 * member data from the group repository, tests each condition in a fixed order and posts the list
 * through the base view model's operation. When no condition holds, an empty list is posted.
 */
package app.ui.family

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.extensions.awaitWithTimeout
import app.navigation3.ResourceIdsGroupV
import app.viewmodel.BaseViewModel
import errors.ErrorHandler
import repository.GroupRepository

class FamilyViewModel(
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {
    fun loadWarnings(familyId: Long): LiveData<ViewState<List<Int>>> = runOperation {
        val warnings = mutableListOf<Int>()

        // A null permissions result skips both permission-based warnings, and a null member skips
        // both power warnings.
        val permissions = familyRepository.getMemberPermissions(familyId)
        val userData = familyRepository.getMember(familyId)

        if (permissions != null && (
                    !permissions.isGeolocation ||
                            !permissions.isGeolocationBackground ||
                            !permissions.isGeolocationExact
                    )
        ) {
            warnings += ResourceIdsGroupV.warning_location_permissions
        }

        if (userData?.powerEconomy == true) {
            warnings += ResourceIdsGroupV.warning_power_saving
        }

        if (userData != null) {
            val powerValue = userData.power.awaitWithTimeout() as Int
            // Example: a power of 19 adds the low-battery warning, while 20 does not.
            if (powerValue < 20) {
                warnings += ResourceIdsGroupV.warning_low_battery
            }
        }

        if (permissions != null && !permissions.isIgnoringOptimization) {
            warnings += ResourceIdsGroupV.warning_battery_optimization
        }
        postSuccess(liveData, warnings)
    }
}
