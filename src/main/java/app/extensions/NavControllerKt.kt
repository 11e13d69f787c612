/*
 * Wraps three NavController.navigate overloads so that any Exception thrown while navigating is
 * logged through Timber and swallowed, leaving the caller no signal that navigation did not
 * happen.
 */
package app.extensions

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import timber.log.Timber

fun NavController.navigateSafely(resId: Int, args: Bundle? = null) {
    try {
        navigate(resId, args)
    } catch (e: Exception) {
        Timber.e(e)
    }
}

fun NavController.navigateSafely(deeplink: Uri) {
    try {
        navigate(deeplink)
    } catch (e: Exception) {
        Timber.e(e)
    }
}

fun NavController.navigateSafely(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: Exception) {
        Timber.e(e)
    }
}
