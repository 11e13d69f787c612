package strings

import utils.toStringOrEmpty as baseToStringOrEmpty

// The string helpers of the utils package under the names this package is imported by.

/** An empty string; same as [utils.emptyString]. */
val String.Companion.EMPTY: String get() = ""

/** An empty string; same as [utils.emptyString]. */
fun String.Companion.empty(): String = ""

/** Same as [utils.toStringOrEmpty]: the text of the value, an empty string for null. */
fun Any?.toStringOrEmpty(): String = baseToStringOrEmpty()

