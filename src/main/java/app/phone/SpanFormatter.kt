package app.phone

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * Spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at their edges stays unstyled.
 */
object SpanFormatter {
    /**
     * Добавляет на [text] кликабельный [SpannableString] с переданным действием
     *
     * @param [text] задаваемый текст, из которого будет сделан кликабельный спан
     * @param [onClickAction] действие, выполняемое при нажатии на спан
     *
     * @return результирующий [SpannableString] с текстом [text] и переданным поведением при нажатии.
     *
     * Пример:
     *
     * textView.text = SpanFormatter.makeClickable("Отправить", color) { view ->
     *     // действие при нажатии
     * }
     */
    fun makeClickable(
        text: String,
        @ColorInt color: Int,
        underline: Boolean = false,
        onClickAction: (view: View) -> Unit
    ): SpannableString = SpannableString(text).also { className ->
        className.setSpan(
            ClickSpan(
                onClickAction = onClickAction,
                color = color,
                underline = underline
            ),
            0,
            text.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Подсвечивает определенные [keywords] в [message]
     *
     * @param color - цвет, которым будет подсвечен текст
     * @param message - текст, где будем искать ключевые слова
     * @param keywords - слова, которые нужно подсветить
     *
     */
    fun highlightKeywords(
        @ColorInt color: Int,
        message: String,
        keywords: List<String>
    ): SpannableString = SpannableString(message).apply {
        // Blank keywords are skipped; an empty one would match at the same index forever, since
        // the search would never advance.
        keywords.forEach { keyword ->
            if (keyword.isNotBlank()) {
                val keywordOccurrence = message.indexOf(keyword)
                var lastFoundIndex = keywordOccurrence

                while (lastFoundIndex >= 0) {
                    this.setSpan(
                        ForegroundColorSpan(color),
                        lastFoundIndex,
                        lastFoundIndex + keyword.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The search resumes after the match, so overlapping matches are not colored:
                    // "aa" in "aaa" colors only indices 0 to 2. Matching is case-sensitive.
                    lastFoundIndex = message.indexOf(keyword, lastFoundIndex + keyword.length)
                }
            }
        }
    }

    /**
     * Кликабельный спан, используемый в [makeClickable]
     */
    class ClickSpan(
        private val onClickAction: (view: View) -> Unit,
        @ColorInt private val color: Int,
        private val underline: Boolean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickAction(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // ClickableSpan's default sets the link color and underline; the assignments after it
            // override both, so super must run first.
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = underline
        }
    }
}
