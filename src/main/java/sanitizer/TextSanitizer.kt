package sanitizer

import ui.htmltext.HtmlTags

/**
 * Cleans HTML text before it is turned into styled text: script and style blocks are dropped with
 * their content, and every other tag that the converter does not know (see [HtmlTags]; line and
 * paragraph breaks are kept too) is removed while its text stays. For example
 * "<div>Hi <b>there</b></div>" becomes "Hi <b>there</b>".
 */
object TextSanitizer {

    private val blockRegex = Regex("(?is)<(script|style)\\b[^>]*>.*?</\\1\\s*>")
    private val tagRegex = Regex("<[^<>]*>")
    private val breakTags = setOf("<br>", "</br>", "<br/>", "<br />", "<p>", "</p>")

    fun sanitize(text: String?): String? {
        if (text == null) return null
        val withoutBlocks = blockRegex.replace(text, "")
        return tagRegex.replace(withoutBlocks) { match ->
            val tag = match.value
            if (tag in HtmlTags.openTags || tag in HtmlTags.closeTags || tag in breakTags) tag else ""
        }
    }
}
