package utils

/** Strips every whitespace character. */
fun String.removeWhitespace(): String = replace(Regex("\\s"), String.valueOrEmpty())

/** Drops everything except digits and '+' characters. */
fun String.digitsAndPlus(): String = replace(Regex("[^0-9+]"), String.valueOrEmpty())

/** First character as a single-character string, or empty if the string is empty. */
fun String.firstCharOrEmpty(): String = firstOrNull()?.toString() ?: String.valueOrEmpty()

/** Bullet character (U+2022). */
fun Char.Companion.bullet(): Char = '\u2022'

fun String.Companion.valueOrEmpty(): String = ""

fun Char.Companion.addOperator(): Char = '+'

fun String.Companion.getSpace(): String = " "

/**
 * A null receiver yields an empty string instead of the text "null" that calling toString on null
 * would give.
 */
fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""
