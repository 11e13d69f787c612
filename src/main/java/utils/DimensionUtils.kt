package utils

import android.content.res.Resources

/**
 * Helper function to convert dp to pixels
 * Usage: 12.dpToPx() -> converts 12dp to pixels
 *
 * @return Int representing pixels
 */
fun Int.dpToPx(): Int {
    // Truncates instead of rounding: 3dp at density 2.625 is 7.875px and returns 7. System display
    // metrics are used, so per-context configuration overrides are ignored.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Helper function to convert dp to pixels as a float
 * Usage: 12.dpToPxFloat() -> converts 12dp to pixels (as float)
 *
 * @return Float representing pixels
 */
fun Int.dpToPxFloat(): Float {
    return this * Resources.getSystem().displayMetrics.density
}

/**
 * Helper function to convert sp to pixels
 * Usage: 14.spToPx() -> converts 14sp to pixels
 *
 * @return Float representing pixels
 */
fun Int.spToPx(): Float {
    // scaledDensity includes the user's font scale: 14sp at density 2.0 and font scale 1.3 gives
    // 36.4px.
    return this * Resources.getSystem().displayMetrics.scaledDensity
}

/**
 * Returns zero
 * Usage: Int.asZero()
 *
 * @return Int zero value
 */
fun Int.Companion.asZero(): Int {
    return 0
}
