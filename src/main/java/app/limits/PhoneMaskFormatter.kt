package app.limits

/**
 * Puts text through a mask such as "+7 [000] [000] [00] [00]". Outside brackets characters are
 * fixed and written as they are (a typed character equal to one is taken as it); inside brackets
 * each character is a slot: `0` a digit, `9` an optional digit, `A` a letter, `a` an optional
 * letter, `_` a letter or digit, `-` an optional one. Typed characters a slot does not take are
 * skipped. The extracted value is what the slots took.
 */
class PhoneMaskFormatter(val mask: String) {

    private val elements: List<Element> = parse(mask)

    /** How many characters a fully filled text has. */
    val capacity: Int get() = elements.size

    /** How many characters the slots take when all are filled. */
    val slotCapacity: Int get() = elements.count { it is Element.Slot }

    fun format(state: MaskInput): Result {
        val text = state.text
        val out = StringBuilder()
        val extracted = StringBuilder()
        // outAfter[i]: the formatted length once the first i typed characters are used
        val outAfter = IntArray(text.length + 1)
        var i = 0
        var filled = true
        val autocomplete = (state.cursorMode as? MaskInput.CursorMode.Advancing)?.autocomplete == true &&
            state.newCursorPosition >= text.length
        for (element in elements) {
            if (i >= text.length) {
                if (element is Element.Slot && !element.optional) filled = false
                if (autocomplete && element is Element.Fixed && filled) {
                    out.append(element.char)
                    continue
                }
                if (element is Element.Slot && !element.optional) break else continue
            }
            when (element) {
                is Element.Fixed -> {
                    if (text[i] == element.char) {
                        i++
                        outAfter[i] = out.length + 1
                    }
                    out.append(element.char)
                }
                is Element.Slot -> {
                    if (element.optional && !element.accepts(text[i])) continue
                    while (i < text.length && !element.accepts(text[i])) {
                        i++
                        outAfter[i] = out.length
                    }
                    if (i < text.length) {
                        out.append(text[i])
                        extracted.append(text[i])
                        i++
                        outAfter[i] = out.length
                    } else if (!element.optional) {
                        filled = false
                        break
                    }
                }
            }
        }
        // Characters past the mask's end are dropped; they map to the end.
        for (k in i + 1..text.length) outAfter[k] = out.length
        val cursor = when (state.cursorMode) {
            is MaskInput.CursorMode.Advancing ->
                if (state.newCursorPosition >= text.length) out.length
                else outAfter[state.newCursorPosition.coerceIn(0, text.length)]
            MaskInput.CursorMode.Backward -> outAfter[state.newCursorPosition.coerceIn(0, text.length)]
        }
        return Result(out.toString(), extracted.toString(), filled, cursor.coerceIn(0, out.length))
    }

    /** The mask with each slot shown as its kind's sample character, e.g. "+7 000 000 00 00". */
    fun placeholder(): String = elements.joinToString("") {
        when (it) {
            is Element.Fixed -> it.char.toString()
            is Element.Slot -> it.sample.toString()
        }
    }

    /**
     * A formatted text: [formatted] with the cursor at [cursor], the [extracted] value and
     * whether every mandatory slot is filled ([complete]).
     */
    class Result(val formatted: String, val extracted: String, val complete: Boolean, val cursor: Int) {

        /** The formatted text with its cursor. */
        fun finish(): FormattedText = FormattedText(formatted, cursor)
    }

    class FormattedText(private val value: String, val cursor: Int) {
        fun text(): String = value
    }

    private sealed class Element {
        class Fixed(val char: Char) : Element()
        class Slot(val sample: Char, val optional: Boolean, val accepts: (Char) -> Boolean) : Element()
    }

    private companion object {
        fun parse(mask: String): List<Element> {
            val result = mutableListOf<Element>()
            var inSlots = false
            for (c in mask) {
                when {
                    c == '[' -> inSlots = true
                    c == ']' -> inSlots = false
                    !inSlots -> result += Element.Fixed(c)
                    c == '0' -> result += Element.Slot('0', false, Char::isDigit)
                    c == '9' -> result += Element.Slot('0', true, Char::isDigit)
                    c == 'A' -> result += Element.Slot('a', false, Char::isLetter)
                    c == 'a' -> result += Element.Slot('a', true, Char::isLetter)
                    c == '_' -> result += Element.Slot('-', false, Char::isLetterOrDigit)
                    c == '-' -> result += Element.Slot('-', true, Char::isLetterOrDigit)
                    else -> result += Element.Fixed(c)
                }
            }
            return result
        }
    }
}
