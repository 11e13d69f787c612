/*
 * Shows a text message through CookieBar using the simple_toast layout, then calls back once the
 * message is dismissed.
 */
package uikit

import android.app.Activity
import android.view.View
import avatar.R
import app.ui.binding.SingleTextBinding2
import org.aviran.cookiebar2.CookieBar

object ToastHelper {

    fun show(
        activity: Activity,
        text: String,
        duration: Long = 4500,
        onDismiss: () -> Unit,
    ) {
        // Swiping is disabled, so the message closes on its own after duration milliseconds, 4500
        // by default. The listener calls onDismiss whatever dismiss type it receives.
        CookieBar.build(activity)
            .setSwipeToDismiss(false)
            .setEnableAutoDismiss(true)
            .setDuration(duration)
            .setCustomView(R.layout.simple_toast)
            .setCustomViewInitializer { setToastText(text, it) }
            .setCookieListener { onDismiss() }
            .show()
    }

    /**
     * view must contain messageView, or SingleTextBinding2.bind throws.
     */
    private fun setToastText(text: String, view: View) {
        SingleTextBinding2.bind(view).apply {
            textView.text = text
        }
    }
}
