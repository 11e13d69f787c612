/*
 * Runs this string through a PhoneMaskFormatter with the mask +[0] [000] [000] [00] [00], with the
 * cursor at the string's end, and returns the finished text.
 */
package phone

import app.limits.MaskInput
import app.limits.PhoneMaskFormatter

fun String.fillPhoneMask() =
    PhoneMaskFormatter(mask = "+[0] [000] [000] [00] [00]")
        .format(
            state = MaskInput(
                text = this,
                newCursorPosition = this.length,
                MaskInput.CursorMode.Advancing(true)
            )
        )
        .finish()
        .text()

/** Same as [fillPhoneMask]. */
fun String.formatPhone() = fillPhoneMask()
