package app.ui.defaults

import app.navigation3.DrawableRes2

/**
 * Defaults of the image components.
 */
object ImageDefaults {
    /** Shown while a picture from an address loads, and when it cannot be loaded. */
    val placeholderResId: Int = DrawableRes2.ic_app_placeholder
}
