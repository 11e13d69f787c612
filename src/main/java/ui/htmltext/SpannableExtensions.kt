/*
 * Copies an Android Spannable into a Compose AnnotatedString. The plain text is kept, and then,
 * kind by kind in SpanKind order, each span of that kind's class is re-applied over the same start
 * and end range by the kind itself.
 */
package ui.htmltext

import android.text.Spannable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

fun Spannable.toAnnotatedString(primaryColor: Color): AnnotatedString {
    val builder = AnnotatedString.Builder(this.toString())

    val context = CopierContext(primaryColor)

    for (kind in SpanKind.values()) {
        val spans = this.getSpans(0, this.length, kind.getSpanClass())
        for (span in spans) {
            val start = this.getSpanStart(span)
            val end = this.getSpanEnd(span)
            kind.applySpan(span, start, end, builder, context)
        }
    }

    return builder.toAnnotatedString()
}
