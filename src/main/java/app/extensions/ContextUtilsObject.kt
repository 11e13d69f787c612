package app.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * The context extensions of ContextUtils.kt for callers that reach them through an object, with
 * the context as the first argument.
 */
object ContextUtils {

    @ColorInt
    fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = context.resolveColor(colorRes)

    /** Throws NullPointerException if the drawable cannot be loaded, as [Context.loadDrawable]. */
    fun loadDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable = context.loadDrawable(drawableRes)

    fun getNavigationBarHeight(context: Context): Int = context.getNavigationBarHeight()

    fun isSmallScreen(context: Context): Boolean = context.isSmallScreen()

    /** Puts [text] on the clipboard under [label] and tells the user it was copied. */
    fun copyToClipboard(context: Context, label: CharSequence, text: CharSequence) =
        context.copyToClipboard(label, text)

    /** Registers [receiver] for broadcasts of [action], not exported to other apps. */
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, action: String) =
        context.registerReceiver(receiver, action)
}
