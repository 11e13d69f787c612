package ui.htmltext

import org.junit.Assert.assertEquals
import org.junit.Test

/** Server texts with links are split into plain and link segments before they are shown. */
class HtmlTagScannerTest {
    @Test
    fun splitsTextIntoPlainAndLinkSegments() {
        val parts = HtmlTagScanner.splitLinks(
            "Примите <a href=\"https://x.ru/terms\">условия</a> и <a href=y>политику</a>"
        )
        assertEquals(
            listOf("Примите " to null, "условия" to "https://x.ru/terms", " и " to null, "политику" to "y"),
            parts
        )
    }

    @Test
    fun dropsEmptySegments() {
        assertEquals(listOf("y" to "x"), HtmlTagScanner.splitLinks("<a href=x>y</a><a href=z></a>"))
    }
}
