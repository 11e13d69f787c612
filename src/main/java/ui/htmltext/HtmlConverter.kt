/*
 * Converts a small HTML subset into a Compose AnnotatedString by recursing over the string.
 * appendHtml removes one known tag at a time: an opening tag pushes a style or annotation, a
 * closing tag pops one, and plain text is appended up to the next tag. List flags and the
 * ordered-list counter are instance fields that persist across calls, so one instance must not
 * convert two strings at once. convertWithLinks first splits out anchors, and each anchor's text
 * is annotated with its URL under the tag "Link".
 */
package ui.htmltext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import kotlin.math.min
import sanitizer.TextSanitizer
import timber.log.Timber
import utils.bulletChar
import utils.emptyString

open class HtmlConverter(
    private val tagToStyleMapper: TagToStyleMapper
) {

    private var inUnorderedList: Boolean = false
    private var inOrderedList: Boolean = false
    /**
     * Holds the next number for an <li> inside <ol>. It resets to 1 only on </ol>, so
     * "<ol><li>a<li>b</ol>" numbers the items 1. and 2.
     */
    private var listCounter: Int = 1

    /**
     * Replacements are literal and case-sensitive, so "<BR>" or "<p class=x>" pass through
     * unchanged.
     */
    private fun normalizeLineBreaks(text: String): String = text
        .replace("<br>", "\n")
        .replace("</br>", "\n")
        .replace("<br/>", "\n")
        .replace("<br />", "\n")
        .replace("<p>", "\n")
        .replace("</p>", "\n")

    fun convert(text: String): AnnotatedString = text.let {
        TextSanitizer.sanitize(it)!!
    }.let { normalizeLineBreaks(it) }
        .let { buildAnnotatedString { appendHtml(it, this) } }

    fun convertWithLinks(
        text: String,
        initialStyle: SpanStyle,
        linkStyle: SpanStyle
    ): AnnotatedString = buildAnnotatedString {
        HtmlTagScanner.splitLinks(text).forEach { (content, link) ->
            if (link == null)
                withStyle(initialStyle) {
                    append(convert(content))
                }
            else {
                // The anchor text is appended raw rather than through convert, so any tags inside
                // it stay literal, and the annotation spans exactly that text.
                pushStringAnnotation("Link", link)

                withStyle(linkStyle) {
                    append(content)
                }
                popSafely()
            }
        }
    }

    open fun appendHtml(string: String, to: AnnotatedString.Builder) {
        when {
            HtmlTagChecker.startsWithClosingTag(string) -> {
                val tag = HtmlTagScanner.findCloseTag(string) ?: return

                // </ul>, </ol> and </li> pushed nothing, so they pop nothing; any other close tag pops
                // the latest pushed style or annotation, whichever tag pushed it.
                when (tag) {
                    "</ul>" -> inUnorderedList = false
                    "</li>" -> Unit
                    "</ol>" -> {
                        inOrderedList = false
                        listCounter = 1
                    }

                    else -> to.popSafely()
                }

                // The remainder is always shorter than the input, so the recursion ends, but its
                // depth grows with the number of tags and text runs.
                appendHtml(with(HtmlTagScanner) { string.removeTagPrefix(tag) }, to)
            }

            HtmlTagChecker.startsWithOpeningTag(string) -> {
                var txt = string
                val tag = HtmlTagScanner.findOpenTag(string) ?: return

                // <ol>, <ul> and <li> push nothing, which matches the close branch. <bee> pushes
                // an empty "bee" annotation, and every other known tag pushes the mapper's style,
                // which its close tag later pops.
                when (tag) {
                    "<li>" -> {
                        val marker = when {
                            inOrderedList -> "${listCounter++}."
                            inUnorderedList -> "${Char.bulletChar}\t"
                            else -> String.emptyString
                        }
                        // The tag is left in front so that the shared removal below strips it,
                        // leaving a newline, a space, the marker and a space; for example "<li>x"
                        // with an ordered counter of 1 becomes "\n 1. x".
                        txt = "$tag\n $marker " + with(HtmlTagScanner) { txt.removeTagPrefix(tag) }
                    }

                    "<ol>" -> inOrderedList = true
                    "<ul>" -> inUnorderedList = true
                    "<bee>" -> to.pushStringAnnotation("bee", String.emptyString)

                    else -> to.pushStyle(tagToStyleMapper.styleFor(tag))
                }
                appendHtml(with(HtmlTagScanner) { txt.removeTagPrefix(tag) }, to)
            }

            HtmlTagChecker.containsAnyTag(string) -> {
                var openingTagIndex = HtmlTagScanner.indexOfOpenTag(string)
                val closingTagIndex = HtmlTagScanner.indexOfCloseTag(string)

                // If only closing tags occur, their index is used; otherwise the nearer of the two
                // is. For example, "ab</b><i>" gives open 6 and close 2, so the cut is at 2, which
                // is never 0 because this branch is reached only when the string does not start
                // with a tag.
                if (openingTagIndex == -1)
                    openingTagIndex = closingTagIndex
                else if (closingTagIndex != -1)
                    openingTagIndex = min(openingTagIndex, closingTagIndex)

                // Plain text up to the nearest tag, then continue from that tag
                to.append(string.substring(0, openingTagIndex))
                appendHtml(string.removeRange(0, openingTagIndex), to)
            }

            else -> to.append(string)
        }
    }

    /**
     * When nothing is pushed, pop throws IllegalStateException, which is logged and ignored, so a
     * stray closer such as a leading </b> does not abort conversion.
     */
    protected fun AnnotatedString.Builder.popSafely() {
        try {
            pop()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    companion object
}
