package app.phone

import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Keywords in a message are coloured wherever they occur, and blank keywords are skipped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpanFormatterTest {
    @Test
    fun highlightsEveryOccurrenceOfEachKeyword() {
        val text = SpanFormatter.highlightKeywords(0xFF00FF00.toInt(), "код 12 и код 34", listOf("код", " ", ""))
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { text.getSpanStart(it) to text.getSpanEnd(it) }
            .sortedBy { it.first }
        assertEquals(listOf(0 to 3, 9 to 12), spans)
    }
}
