package host

import androidx.annotation.DrawableRes

/** An activity that reports a failed operation over its screens with an icon, a title and a message. */
interface StatusHost {
    fun showError(@DrawableRes iconId: Int, title: String, message: String)
}
