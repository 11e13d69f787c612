package utils

import java.text.DecimalFormat

/** Short number texts for chart labels. */
object NumberFormatter {

    /** [value] with at most one decimal and no trailing zero: 2.0 gives "2", 2.46 gives "2.5". */
    fun format(value: Float): String = DecimalFormat("0.#").format(value)
}
