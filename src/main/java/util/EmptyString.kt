package util

// The string helpers of the utils package under the names this package is imported by.

/** An empty string; same as [utils.emptyString]. */
fun String.Companion.empty(): String = ""

