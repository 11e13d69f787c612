/*
 * Holds the settings for a map alert dialog: a title, a message, a primary button, an optional
 * secondary button and a location. Code outside the module sets the buttons and location only
 * through the setter methods, while module code reads them. The primary button defaults to an OK
 * label from resources, and its action dismisses the dialog.
 */
package alert

import android.content.Context
import android.content.DialogInterface
import app.core.R
import app.map.GeoPoint
import ru.brivarix.safety.core.fragment.alert.AlertConfig.AlertAction
import utils.EMPTY

private typealias UserDecision = (DialogInterface) -> Unit

class AlertConfig internal constructor(context: Context) {

    var title: String = String.EMPTY
    var message: String = String.EMPTY
    internal var primaryButton: AlertAction =
        AlertAction(context.getString(R.string.ok), { dialog -> dialog.dismiss() })
        private set

    internal val onDismiss: () -> Unit = { }

    internal var secondaryButton: AlertAction? = null
        private set

    fun setPrimaryButton(text: String, action: UserDecision) {
        primaryButton = AlertAction(text, action)
    }

    fun setSecondaryButton(text: String, action: UserDecision) {
        secondaryButton = AlertAction(text, action)
    }

    internal var location: GeoPoint? = null

    /** The point the map in the alert shows. */
    fun setLocation(point: GeoPoint) {
        location = point
    }

    /**
     * The JVM name avoids a clash with the setTitle setter that the title property already
     * generates.
     */
    @JvmName("applyTitle")
    fun setTitle(title: String) {
        this.title = title
    }

    @JvmName("applyMessage")
    fun setMessage(message: String) {
        this.message = message
    }
}

/** The map alert's settings under the name the main screen uses. */
typealias MapAlertConfig = AlertConfig
