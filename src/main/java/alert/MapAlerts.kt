/*
 * Builds an AlertConfig through the caller's block and shows it in a map alert dialog under the
 * fragment's child manager.
 */
package alert

import androidx.fragment.app.Fragment
import ru.brivarix.safety.family.core.utils.dialogs.MapAlertDialog

fun Fragment.showMapAlert(builder: AlertConfig.() -> Unit) {
    val alert = MapAlertDialog()
    val config = AlertConfig(requireContext()).apply(builder)
    alert.setAlert(config)
    alert.show(childFragmentManager, "MAP_ALERT_TAG")
}
