/*
 * Satisfies DebugAlert without showing alerts: it stores the given listener and a flag that starts
 * false, and showAlert ignores its text.
 */
package debugsettings

import debugsettings.DebugAlertManager.DebugAlertHost

public class NoOpDebugAlertManager : DebugAlert {
    private var listener: DebugAlertHost? = null
    override var isDebugAlertEnabled: Boolean = false

    override fun setListener(listener: DebugAlertHost?) {
        this.listener = listener
    }

    override fun showAlert(text: String) {
        // No-op
    }
}
