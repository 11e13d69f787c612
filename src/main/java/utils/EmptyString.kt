package utils

/**
 * Named string and character constants, reached from the companions so call sites read
 * `String.emptyString()`, `String.EMPTY`, `Char.plusChar()` and the like.
 */

fun String.Companion.emptyString(): String = ""

val String.Companion.emptyString: String get() = ""

/** Same as [emptyString]. */
fun String.Companion.empty(): String = ""

/** Same as [emptyString]. */
val String.Companion.EMPTY: String get() = ""

/** Same as [emptyString]. */
val String.Companion.Empty: String get() = ""

/** A single space. */
fun String.Companion.space(): String = " "

/** Same as [space]. */
fun String.Companion.spaceString(): String = " "

/** Same as [space]. */
val String.Companion.spaceString: String get() = " "

/** Bullet character (U+2022), as [bullet]. */
val Char.Companion.bulletChar: Char get() = bullet()

/** The plus sign that starts an international phone number. */
fun Char.Companion.plusChar(): Char = addOperator()

/** The string helpers for callers that reach them through an object. */
object StringUtils {

    /** The value's text, or an empty string for null (instead of "null"). */
    fun toStringOrEmpty(value: Any?): String = value?.toString() ?: ""

    /** The first character of [text] as a string, or an empty string for an empty text. */
    fun firstCharOrEmpty(text: String): String = text.firstCharOrEmpty()
}
