package app.extensions

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Same as [NavController.navigateSafely], with the controller as the first argument. */
fun navigateSafely(navController: NavController, direction: NavDirections) =
    navController.navigateSafely(direction)

/** Same as [NavController.navigateSafely], with the controller as the first argument. */
fun navigateSafely(navController: NavController, deeplink: Uri) =
    navController.navigateSafely(deeplink)

/** Same as [NavController.navigateSafely]. */
fun NavController.navigateSafe(directions: NavDirections) = navigateSafely(directions)

/** Same as [NavController.navigateSafely]. */
fun NavController.safeNavigate(directions: NavDirections) = navigateSafely(directions)
