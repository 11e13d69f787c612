package uikit

import android.app.Activity
import android.view.View
import avatar.R
import databinding.ToastViewBinding
import org.aviran.cookiebar2.CookieBar

object ToastHelper {

    fun show(
        activity: Activity,
        text: String,
        duration: Long = 4500,
        onDismiss: () -> Unit,
    ) {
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
     * view must contain messageView, or ToastViewBinding.bind throws.
     */
    private fun setToastText(text: String, view: View) {
        ToastViewBinding.bind(view).apply {
            messageView.text = text
        }
    }
}
