package ui.htmltext

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em

/**
 * The style a known opening tag of [HtmlTags] puts on the text up to its closing tag: headings are
 * bold and sized as browsers size them (h1 2em … h6 0.67em), b/strong bold, i/em italic, u
 * underlined, s struck through and small at 0.8em. Any other tag gets an empty style, which keeps
 * the push and pop of styles balanced.
 */
open class TagToStyleMapper {

    open fun styleFor(tag: String): SpanStyle = when (tag) {
        "<h1>" -> SpanStyle(fontWeight = FontWeight.Bold, fontSize = 2.em)
        "<h2>" -> SpanStyle(fontWeight = FontWeight.Bold, fontSize = 1.5.em)
        "<h3>" -> SpanStyle(fontWeight = FontWeight.Bold, fontSize = 1.17.em)
        "<h4>" -> SpanStyle(fontWeight = FontWeight.Bold, fontSize = 1.em)
        "<h5>" -> SpanStyle(fontWeight = FontWeight.Bold, fontSize = 0.83.em)
        "<h6>" -> SpanStyle(fontWeight = FontWeight.Bold, fontSize = 0.67.em)
        "<b>", "<strong>" -> SpanStyle(fontWeight = FontWeight.Bold)
        "<i>", "<em>" -> SpanStyle(fontStyle = FontStyle.Italic)
        "<u>" -> SpanStyle(textDecoration = TextDecoration.Underline)
        "<s>" -> SpanStyle(textDecoration = TextDecoration.LineThrough)
        "<small>" -> SpanStyle(fontSize = 0.8.em)
        else -> SpanStyle()
    }
}

/** The converter [TextWithLinks] uses unless it is given another one. */
val htmlConverter: HtmlConverter by lazy { HtmlConverter(TagToStyleMapper()) }
