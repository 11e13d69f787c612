/*
 * Applies system-bar insets to a view as top and bottom padding and returns the same insets
 * object, unconsumed, to the caller.
 */
package ru.brivarix.safety.family.routes

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import view.setPaddings

internal object SystemBarsInsetsListener : Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {
    override fun invoke(
        v: View,
        insets: WindowInsetsCompat,
        padding: Rect
    ): WindowInsetsCompat {
        // Reads only the system bars' sizes, so the top value comes from the status bar and the
        // bottom value from the navigation bar.
        val insetsType = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        v.setPaddings(
            top = insetsType.top
        )
        v.setPaddings(
            bottom = insetsType.bottom
        )

        return insets
    }
}
