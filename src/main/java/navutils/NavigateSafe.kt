package navutils

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.extensions.navigateSafely

/** Same as [app.extensions.navigateSafely]. */
fun NavController.navigateSafe(directions: NavDirections) = navigateSafely(directions)
