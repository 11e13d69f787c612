package views

import android.view.View
import view.hide as baseHide

/** Same as [view.hide]. */
fun View.hide() = baseHide()
