package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.limits.LimitMode
import app.limits.MaskInput
import app.limits.PhoneMaskFormatter

/**
 * Keeps the text of an [EditText] formatted by a mask as the user types (see
 * [PhoneMaskFormatter] for the notation). Each change is formatted with the best-fitting mask
 * among [mask] and [affineMasks] (chosen by [affinityMode]); the field's text and cursor are
 * replaced by the result and [listener] hears whether the mask is complete, the extracted value
 * and the formatted text.
 */
class MaskedInput private constructor(
    private val editText: EditText,
    mask: String,
    affineMasks: List<String>,
    private val affinityMode: LimitMode,
    private val listener: MaskChangeListener?,
) : TextWatcher {

    fun interface MaskChangeListener {
        fun onMaskChanged(complete: Boolean, extractedValue: String, formattedValue: String)
    }

    private val primary = PhoneMaskFormatter(mask)
    private val affine = affineMasks.map { PhoneMaskFormatter(it) }
    private var selfChange = false
    private var deleting = false

    /** What an empty field shows: the primary mask with sample characters in its slots. */
    fun hint(): String = primary.placeholder()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = count > 0 && after == 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (selfChange || s == null) return
        val text = s.toString()
        val cursor = editText.selectionEnd.coerceAtLeast(0)
        val state = MaskInput(
            text = text,
            newCursorPosition = cursor,
            cursorMode = if (deleting) MaskInput.CursorMode.Backward else MaskInput.CursorMode.Advancing(true),
        )
        val result = pick(state)
        val formatted = result.finish()
        if (formatted.text() != text) {
            selfChange = true
            editText.setText(formatted.text())
            editText.setSelection(formatted.cursor.coerceIn(0, editText.text.length))
            selfChange = false
        }
        listener?.onMaskChanged(result.complete, result.extracted, result.formatted)
    }

    private fun pick(state: MaskInput): PhoneMaskFormatter.Result {
        val first = primary.format(state)
        if (affine.isEmpty()) return first
        return (listOf(primary to first) + affine.map { it to it.format(state) })
            .maxByOrNull { (formatter, result) -> affinity(formatter, result, state.text) }!!
            .second
    }

    private fun affinity(formatter: PhoneMaskFormatter, result: PhoneMaskFormatter.Result, text: String): Int =
        when (affinityMode) {
            LimitMode.WHOLE_STRING -> text.indices.count { it < result.formatted.length && result.formatted[it] == text[it] }
            LimitMode.PREFIX -> text.commonPrefixWith(result.formatted).length
            LimitMode.CAPACITY -> if (text.length > formatter.capacity) Int.MIN_VALUE else text.length - formatter.capacity
            LimitMode.EXTRACTED_VALUE_CAPACITY ->
                if (result.extracted.length > formatter.slotCapacity) Int.MIN_VALUE
                else result.extracted.length - formatter.slotCapacity
        }

    companion object {

        /** Formats [editText] with [mask] from now on and returns the installed input. */
        fun attach(
            editText: EditText,
            mask: String,
            affineCharacters: List<String> = emptyList(),
            affineMode: LimitMode = LimitMode.WHOLE_STRING,
            maskChangeListener: MaskChangeListener? = null,
        ): MaskedInput = MaskedInput(editText, mask, affineCharacters, affineMode, maskChangeListener).also {
            editText.addTextChangedListener(it)
        }
    }
}
