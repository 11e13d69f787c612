/*
 * Tests a string against the fixed HtmlTags list, either for any known tag anywhere or for a known
 * opening or closing tag at its start, using exact case-sensitive matching.
 */
package ui.htmltext

object HtmlTagChecker {
    fun containsAnyTag(string: String): Boolean = with(HtmlTags) {
        tagPairs.any { it.openTag in string || it.closeTag in string }
    }

    fun startsWithClosingTag(string: String): Boolean = with(HtmlTags) {
        tagPairs.any { string.startsWith(it.closeTag) }
    }

    fun startsWithOpeningTag(string: String): Boolean = with(HtmlTags) {
        tagPairs.any { string.startsWith(it.openTag) }
    }
}
