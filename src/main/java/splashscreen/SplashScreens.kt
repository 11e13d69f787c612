package splashscreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation3.ResourceIds

/**
 * Shows [fragment] (a splash) over everything in the activity's root container; it removes itself
 * when done.
 */
fun FragmentActivity.show(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .add(ResourceIds.rootFragmentContainer, fragment)
        .commitAllowingStateLoss()
}
