/*
 * Finds known tags by plain substring search and splits anchor elements out of text. HtmlConverter
 * uses these functions to peel tags off one at a time.
 */
package ui.htmltext

import java.util.regex.Pattern

object HtmlTagScanner {
    // Smallest index at which any of the tags occurs, or -1 if none does
    private fun String.minIndexOf(tags: Collection<String>) = tags.map { tag ->
        indexOf(tag)
    }.filterNot { it == -1 }.minOrNull() ?: -1

    /**
     * No tag in the list is a prefix of another, so at most one tag can match at the start and the
     * list order does not change the result.
     */
    fun findCloseTag(text: String): String? = HtmlTags.closeTags.firstOrNull { text.startsWith(it) }

    fun findOpenTag(text: String): String? = HtmlTags.openTags.firstOrNull { text.startsWith(it) }

    fun indexOfCloseTag(text: String) = text.minIndexOf(HtmlTags.closeTags)

    fun indexOfOpenTag(text: String) = text.minIndexOf(HtmlTags.openTags)

    fun String.removeTagPrefix(tag: String) = removeRange(0, tag.length)

    /**
     * Each anchor yields its inner text paired with its href, and the text between anchors is
     * paired with null. For example, 'a <a href="x">b</a>' gives ("a ", null) and ("b", "x").
     */
    fun splitLinks(text: String): List<Pair<String, String?>> {
        val matcher =
            Pattern.compile("<a\\shref=('|\"|)(.*?)('|\"|)>(.*?)</a>").matcher(text)
        val result = mutableListOf<Pair<String, String?>>()
        var lastMatchPos = 0
        while (matcher.find()) {
            text.substring(lastMatchPos, matcher.start()).let { result.add(it to null) }
            result.add((matcher.group(4) ?: "") to (matcher.group(2) ?: ""))
            lastMatchPos = matcher.end()
        }
        text.substring(lastMatchPos, text.length).let { result.add(it to null) }

        // Drops empty segments, including any anchor whose inner text is empty, which discards its
        // href as well.
        return result.filter { it.first.isNotEmpty() }
    }
}
