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

/** Same as [Int.dpToPx], called with the dp value as the argument: `dpToPx(16)`. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

/** Same as [Int.spToPx], called with the sp value as the argument: `spToPx(14)`. */
@JvmName("spToPxOf")
fun spToPx(sp: Int): Float = sp.spToPx()

/** Same as [Int.dpToPxFloat], called with the dp value as the argument: `dpToPxF(16)`. */
fun dpToPxF(dp: Int): Float = dp.dpToPxFloat()

/** This many dp in pixels, as [Int.dpToPx]: `16.dp`. */
val Int.dp: Int get() = dpToPx()

/**
 * The dp and sp conversions for callers that reach them through an object, with the value as the
 * argument. Like the extensions they use the system display metrics.
 */
object DimensionUtils {

    fun dpToPx(dp: Int): Int = dp.dpToPx()

    fun spToPx(sp: Int): Float = sp.spToPx()
}

/** Same as [Int.dpToPx], read as a property: `24.dpToPx`. */
val Int.dpToPx: Int get() = dpToPx()
