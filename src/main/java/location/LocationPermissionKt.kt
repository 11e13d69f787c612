package location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.permission.manager.PermissionsProvider
import org.koin.android.ext.android.get

/**
 * Runs [block] once the app may read the location: at once when fine or coarse location is granted,
 * otherwise after asking for both and the user granting at least one. Nothing runs when the user
 * refuses.
 */
fun Fragment.withLocationPermission(block: () -> Unit) {
    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    val context = requireContext()
    if (permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
        block()
        return
    }
    get<PermissionsProvider>().requestPermissions(permissions) { _, results ->
        if (results.any { it == PackageManager.PERMISSION_GRANTED }) block()
    }
}
