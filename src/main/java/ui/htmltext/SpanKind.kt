/*
 * Copies Android text spans onto a Compose AnnotatedString.Builder as styles or annotations. Each
 * constant pairs one span class, returned by getSpanClass, with an applySpan that casts the span
 * to that class and adds the matching styling over the given range.
 */
package ui.htmltext

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

internal enum class SpanKind {
  URL {
    override fun getSpanClass(): Class<*> = URLSpan::class.java

    override fun applySpan(
      span: Any,
      start: Int,
      end: Int,
      destination: AnnotatedString.Builder,
      context: CopierContext,
    ) {
      val it = span as URLSpan
      // The tag is the constant's name, "URL", so the link target is read back by looking up
      // string annotations under that tag.
      destination.addStringAnnotation(
        tag = name,
        annotation = it.url,
        start = start,
        end = end,
      )
      // The link colour comes from context.primaryColor, not from the span, and the underline is
      // added on top of any other style already covering the range.
      destination.addStyle(
        style = SpanStyle(
          color = context.primaryColor,
          textDecoration = TextDecoration.Underline,
        ),
        start = start,
        end = end,
      )
    }
  },
  FOREGROUND_COLOR {
    override fun getSpanClass(): Class<*> = ForegroundColorSpan::class.java

    override fun applySpan(
      span: Any,
      start: Int,
      end: Int,
      destination: AnnotatedString.Builder,
      context: CopierContext,
    ) {
      val it = span as ForegroundColorSpan
      destination.addStyle(
        style = SpanStyle(
          color = Color(it.foregroundColor),
        ),
        start = start,
        end = end,
      )
    }
  },
  UNDERLINE {
    override fun getSpanClass(): Class<*> = UnderlineSpan::class.java

    override fun applySpan(
      span: Any,
      start: Int,
      end: Int,
      destination: AnnotatedString.Builder,
      context: CopierContext,
    ) {
      destination.addStyle(
        style = SpanStyle(
          textDecoration = TextDecoration.Underline,
        ),
        start = start,
        end = end,
      )
    }
  },
  STYLE {
    override fun getSpanClass(): Class<*> = StyleSpan::class.java

    override fun applySpan(
      span: Any,
      start: Int,
      end: Int,
      destination: AnnotatedString.Builder,
      context: CopierContext,
    ) {
      val it = span as StyleSpan
      val style = when (it.style) {
        Typeface.BOLD_ITALIC -> SpanStyle(
          fontWeight = FontWeight.Bold,
          fontStyle = FontStyle.Italic,
        )
        Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
        Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
        else -> SpanStyle()
      }
      destination.addStyle(style = style, start = start, end = end)
    }
  },
  ;

  abstract fun getSpanClass(): Class<*>

  /**
   * The span must be an instance of getSpanClass(), or the cast in the override throws
   * ClassCastException.
   */
  abstract fun applySpan(
    span: Any,
    start: Int,
    end: Int,
    destination: AnnotatedString.Builder,
    context: CopierContext,
  )
}
