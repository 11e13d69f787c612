package ru.brivarix.safety.tutorial.ui

import androidx.compose.ui.geometry.Size
import androidx.fragment.app.Fragment

/**
 * The size of the screen in pixels, as the display metrics of the fragment's resources give it.
 * The tutorial overlay compares an anchor's vertical centre with half of this height to put the
 * tooltip above or below the anchor.
 */
internal fun Fragment.getScreenSize(): Size =
    resources.displayMetrics.let { Size(it.widthPixels.toFloat(), it.heightPixels.toFloat()) }
