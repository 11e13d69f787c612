package uikit

import android.app.Activity
import android.view.View
import avatar.R
import app.ui.binding.SingleTextBinding2
import eb.b_2

object ToastHelper {

    fun show(
        activity: Activity,
        text: String,
        duration: Long = 4500,
        onDismiss: () -> Unit,
    ) {
        b_2.c(activity)
            .g(false)
            .f(true)
            .e(duration)
            .c(R.layout.simple_toast)
            .d { setToastText(text, it) }
            .b { onDismiss() }
            .h()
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
