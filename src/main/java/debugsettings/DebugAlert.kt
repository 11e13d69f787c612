package debugsettings

import debugsettings.DebugAlertManager.DebugAlertHost

/**
 * Debug popups (e.g. each analytics event) shown by the host activity. DebugAlertManager shows
 * them while [isDebugAlertEnabled] is on; NoOpDebugAlertManager, used in release, never does.
 */
interface DebugAlert {

    /** Whether texts passed to [showAlert] are shown; kept across restarts by DebugAlertManager. */
    var isDebugAlertEnabled: Boolean

    /** The activity that shows the popups, or null once it is gone. */
    fun setListener(listener: DebugAlertHost?)

    /** Shows [text] on the current host, one popup at a time. */
    fun showAlert(text: String)
}
