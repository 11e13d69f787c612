/*
 * Renders an Android Spannable in Compose as clickable text. The spannable is first converted to
 * an AnnotatedString. The explicit text parameters are then merged over the given style. A tap is
 * routed back to the ClickableSpan of the original spannable at the tapped offset, and rootView is
 * the View handed to that span's onClick.
 */
package ui.htmltext

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

@Composable
fun BasicSpannableLabel(
    text: Spannable,
    modifier: Modifier = Modifier,
    primaryColor: Color,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle,
    rootView: View
) {
    val annotatedText: AnnotatedString = text.toAnnotatedString(primaryColor = primaryColor)

    // Specified or non-null arguments override the matching fields of style. A null textAlign
    // becomes TextAlign.Unspecified, so the alignment set in style is kept.
    val text1 = style.merge(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign ?: TextAlign.Unspecified,
        lineHeight = lineHeight
    )

    // annotatedText was built from text.toString(), so a click offset is also a valid index into
    // text. Only the first ClickableSpan covering that offset fires, and a tap outside every span
    // does nothing.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = text1,
        softWrap = softWrap,
        overflow = overflow.composeOverflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = {
            val clickableSpans = text.getSpans(it, it, ClickableSpan::class.java)
            clickableSpans.firstOrNull()?.onClick(rootView)
        }
    )
}
