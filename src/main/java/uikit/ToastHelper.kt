package uikit

import android.app.Activity
import android.view.View
import avatar.R
import databinding.ToastViewBinding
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
     * view must contain messageView, or ToastViewBinding.bind throws.
     */
    private fun setToastText(text: String, view: View) {
        ToastViewBinding.bind(view).apply {
            messageView.text = text
        }
    }
}
