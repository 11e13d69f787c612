/*
 * Describes one start screen permission row by resource ids, a permission string and flags;
 * isChecked calls checkedDelegate on every read, so the value is never stored.
 */
package permission.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class StartPermissionData(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val permission: String,
    val isGeo: Boolean,
    val isCriticalAlert: Boolean,
    val checkedDelegate: () -> Boolean
) {
    val isChecked: Boolean
        get() = checkedDelegate()

}
