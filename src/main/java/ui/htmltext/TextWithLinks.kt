package ui.htmltext

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * A Text composable that creates text from a block text (e.g. MD or HTML).
 * Note that clickable link has style SpanStyle with color defined by @param linkColor
 *
 * @param text The block (HTML or MD) text to display.
 * @param onClicked Called with the item of the "Link" annotation at the clicked offset.
 * @param modifier Modifier to apply to this layout node.
 * @param color [Color] to apply to the text.
 * @param fontSize The size of glyphs to use when painting the text. See [TextStyle.fontSize].
 * @param fontStyle The typeface variant to use when drawing the letters (e.g., italic).
 *      See [TextStyle.fontStyle].
 * @param fontWeight The typeface thickness to use when painting the text
 *      (e.g., [FontWeight.Bold]).
 * @param fontFamily The font family to be used when rendering the text. See [TextStyle.fontFamily].
 * @param letterSpacing The amount of space to add between each letter.
 *      See [TextStyle.letterSpacing].
 * @param textDecoration The decorations to paint on the text (e.g., an underline).
 *      See [TextStyle.textDecoration].
 * @param overflow How visual overflow should be handled.
 * @param softWrap Whether the text should break at soft line breaks. If false, the glyphs in the
 *      text will be positioned as if there was unlimited horizontal space.
 * @param maxLines An optional maximum number of lines for the text to span, wrapping if necessary.
 *      If the text exceeds the given number of lines, it will be truncated according to
 *      [overflow] and [softWrap].
 * @param onTextLayout Callback that is executed when a new text layout is calculated. A
 *      [TextLayoutResult] object that callback provides contains paragraph information, size of the
 *      text, baselines and other details. The callback can be used to add additional decoration or
 *      functionality to the text. For example, to draw selection around the text.
 * @param style Style configuration for the text such as color, font, line height etc.
 */
@Composable
fun TextWithLinks(
  text: String,
  onClicked: (String) -> Unit,
  modifier: Modifier = Modifier,
  color: Color,
  linkColor: Color,
  fontSize: TextUnit = TextUnit.Unspecified,
  fontStyle: FontStyle? = null,
  fontWeight: FontWeight? = null,
  fontFamily: FontFamily? = null,
  letterSpacing: TextUnit = TextUnit.Unspecified,
  textDecoration: TextDecoration? = null,
  overflow: TextOverflow = TextOverflow.Clip,
  softWrap: Boolean = true,
  maxLines: Int = Int.MAX_VALUE,
  converter: HtmlConverter = htmlConverter,
  onTextLayout: (TextLayoutResult) -> Unit = {},
  style: TextStyle,
) {
  // Null or Unspecified fields here add nothing, so the matching values from style still apply to
  // plain text.
  val textSpans = SpanStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontStyle = fontStyle,
    fontFamily = fontFamily,
    letterSpacing = letterSpacing,
    textDecoration = textDecoration
  )
  // Links reuse the full text style with only the colour swapped, so size, weight and family match
  // the surrounding text.
  val annotated: AnnotatedString = converter.convertWithLinks(
    text = text,
    initialStyle = textSpans,
    linkStyle = textSpans.copy(color = linkColor)
  )

  ClickableText(
    text = annotated, modifier = modifier, style = style,
    softWrap = softWrap, overflow = overflow, maxLines = maxLines,
    onTextLayout = onTextLayout,
    onClick = { offset ->
      val annotation =
        annotated.getStringAnnotations(tag = "Link", start = offset, end = offset)
          .firstOrNull()
      annotation?.let { onClicked(it.item) }
    }
  )
}
