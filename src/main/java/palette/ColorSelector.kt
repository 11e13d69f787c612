package palette

import android.graphics.Color

/**
 * Picks the colour of a letter avatar from its text: the same text always gets the same colour,
 * and different names spread over the palette, so members are told apart at a glance.
 */
object ColorSelector {

    /** Dark, saturated tones that read well on the light avatar background. */
    private val colors = intArrayOf(
        Color.parseColor("#912186"),
        Color.parseColor("#1E6FD9"),
        Color.parseColor("#1B8A5A"),
        Color.parseColor("#C2410C"),
        Color.parseColor("#6D28D9"),
        Color.parseColor("#0F766E"),
        Color.parseColor("#B91C1C"),
        Color.parseColor("#A16207"),
    )

    /** The ARGB colour for [text]; an empty text gets the first colour. */
    fun colorFor(text: String): Int = colors[Math.floorMod(text.hashCode(), colors.size)]
}
