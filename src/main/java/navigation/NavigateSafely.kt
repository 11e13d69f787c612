package navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.extensions.navigateSafely as baseNavigateSafely

// navigateSafely of app.extensions under this package name; failures to navigate are logged and
// swallowed there.

fun NavController.navigateSafely(resId: Int, args: Bundle? = null) = baseNavigateSafely(resId, args)

fun NavController.navigateSafely(deeplink: Uri) = baseNavigateSafely(deeplink)

fun NavController.navigateSafely(directions: NavDirections) = baseNavigateSafely(directions)

@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, direction: NavDirections) = navController.baseNavigateSafely(direction)

@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, deeplink: Uri) = navController.baseNavigateSafely(deeplink)
