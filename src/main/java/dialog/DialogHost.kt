package dialog

import androidx.annotation.DrawableRes

/** An activity that shows a notice over its screens with an icon, a title and a message. */
interface DialogHost {
    fun showDialog(@DrawableRes iconId: Int, title: String, message: String)
}
