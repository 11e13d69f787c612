package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.extensions.navigateSafely

/** Navigates by [directions]; a navigation that fails is logged and skipped. */
fun NavController.navigateTo(directions: NavDirections) = navigateSafely(directions)
