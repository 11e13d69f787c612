package toast

import androidx.annotation.DrawableRes

/**
 * An activity that shows short notices over its screens: an icon, a title and a message that hide
 * by themselves. Fragments cast their activity to it and show nothing when it is not one.
 */
interface ToastHost {
    fun showToast(@DrawableRes iconId: Int, title: String, message: String)
}
