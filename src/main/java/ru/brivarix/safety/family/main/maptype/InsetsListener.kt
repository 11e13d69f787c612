/*
 * Animates a view's bottom padding to the system-bar bottom inset plus 24dp, without using the
 * initial padding state.
 */
package ru.brivarix.safety.family.main.maptype

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import utils.DimensionUtils
import view.animatePaddingBottom

internal object InsetsListener : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
    override fun invoke(v: View, insets: WindowInsetsCompat, initialState: Rect): WindowInsetsCompat {
        v.animatePaddingBottom(
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom +
                DimensionUtils.dpToPx(24)
        )
        // Insets are returned unconsumed, so other listeners still receive them.
        return insets
    }
}
