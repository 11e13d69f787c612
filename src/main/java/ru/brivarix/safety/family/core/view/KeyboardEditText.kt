/*
 * A text input field that tells an optional listener when the Back key is released while the
 * keyboard still has the event, then lets normal handling continue.
 */
package ru.brivarix.safety.family.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputEditText

class KeyboardEditText : TextInputEditText {
    var listener: BackKeyListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of Back notifies, so one press triggers one callback; the event is
        // never consumed here.
        if ((event.keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_UP) {
            listener?.onBackKeyPressed(this)
        }
        return super.onKeyPreIme(keyCode, event)
    }

    interface BackKeyListener {
        fun onBackKeyPressed(keyboardEditText: KeyboardEditText)
    }
}
