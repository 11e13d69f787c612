package resources

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** Navigation targets the screens reach by name rather than through their own actions. */
object NavDestinations {

    /** To the permissions settings screen of the dialog graph. */
    val PermissionsDirections: NavDirections = ActionOnlyNavDirections(R.id.permissionsSettingsFragment)
}
