/*
 * Inflates the no-connection layout into itself and exposes a title, a description, a retry
 * listener and a button-hiding flag. Each setter re-applies all of them to the inflated views.
 */
package ru.brivarix.safety.family.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import res.R

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var title: String? = null
        set(value) {
            field = value
            updateViews()
        }

    var description: String? = null
        set(value) {
            field = value
            updateViews()
        }

    var onTryAgainClickListener: OnClickListener = OnClickListener {}
        set(value) {
            field = value
            updateViews()
        }

    var hideButton: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    init {
        inflate(context, R.layout.layout_no_internet_connection, this)
    }

    /**
     * Views are looked up on every call, and the listener and visibility are always applied, so
     * setting any property also rebinds the button.
     */
    private fun updateViews() {
        findViewById<Button>(R.id.bt_try_again).apply {
            setOnClickListener(onTryAgainClickListener)
            isVisible = !hideButton
        }

        // A null title or description leaves the layout's current text in place rather than
        // clearing it.
        title?.let { findViewById<TextView>(R.id.tv_no_internet).text = it }
        description?.let { findViewById<TextView>(R.id.tv_wrong).text = it }
    }
}
