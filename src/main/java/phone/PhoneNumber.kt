package phone

import app.limits.MaskInput
import app.limits.PhoneMaskFormatter

@JvmInline
value class Phone internal constructor(val value: Long) {

    /**
     * Formats from cursor 0 with advancing off, unlike fillPhoneMask.
     */
    fun formatted(): String =
        PhoneMaskFormatter(mask = "+[0] [000] [000] [00] [00]")
            .format(
                state = MaskInput(
                    text = value.toString(),
                    newCursorPosition = 0,
                    MaskInput.CursorMode.Advancing(false)
                )
            )
            .finish()
            .text()

    /**
     * Plain digits with a plus, e.g. 79991234567 gives +79991234567.
     */
    fun withPlus(): String = "+$value"

    companion object
}
