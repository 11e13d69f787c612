/*
 * Attaches a fixed "+7" phone mask to an EditText and converts phone text to numbers. The mask
 * listener forces the national part to begin with 9 by rewriting the field, and passes only
 * unrewritten input on to the caller. The parsers turn a leading 8 into +7 and keep digits only.
 */
package app.phone

import android.widget.EditText
import app.limits.MaskAffinity
import mask.MaskedInput
import phone.PhoneNumber
import utils.emptyString

fun EditText.attachPhoneMask(
    onChanged: ((isCompleted: Boolean, extractedValue: String, formattedValue: String) -> Unit)?
) {
    val maskedInput = MaskedInput.attach(
        editText = this,
        mask = "+7 [000] [000] [00] [00]",
        affineCharacters = PhoneValidator.getSuggestions(),
        affineMode = MaskAffinity.PREFIX,
        maskChangeListener = object : MaskedInput.MaskChangeListener {
            override fun onMaskChanged(complete: Boolean, extractedValue: String, formattedValue: String) {
                // extractedValue holds the digits typed after the fixed +7.
                if (extractedValue.length == 1 && extractedValue != "9") {
                    // Первая введённая цифра не 9 — сбрасываем поле до кода страны
                    this@attachPhoneMask.setText("+7 ")
                    return
                } else if (extractedValue.length > 1 && !extractedValue.startsWith("9")) {
                    // Номер начинается не с 9 — заменяем первую цифру на 9 и форматируем номер заново
                    this@attachPhoneMask.setText(
                        PhoneNumber.formatMasked(
                            PhoneNumber.wrap(("79" + extractedValue.substring(1, extractedValue.length)).toLong())
                        )
                    )
                    // Example: extracted "5123456789" becomes 79123456789 before it is wrapped and
                    // formatted.
                    return
                }

                // Not reached when setText above has replaced the field text; that rewrite reports
                // the new values.
                onChanged?.invoke(complete, extractedValue, formattedValue)
            }
        })

    // Focus, clear and hint are applied after the mask is attached.
    requestFocus()
    setText(String.emptyString())
    hint = maskedInput.hint()
}

/**
 * Example: "8 912 345-67-89" gives 79123456789. Throws NumberFormatException when no digits remain
 * or the digits overflow Long.
 */
fun String.parsePhone() = (if (this.startsWith("8")) this.replaceFirst("8", "+7") else this)
    .replace("[^0-9]".toRegex(), String.emptyString())
    .toLong()

/**
 * Only exactly ten digits pass, so text containing "+7" or spaces fails.
 */
fun String.isValidPhoneText() = PhoneValidator.isValidPhone(this)

/**
 * Same conversion as parsePhone, but returns null where parsePhone throws.
 */
fun String.parsePhoneOrNull(): Long? {
    val processedPhone = if (this.startsWith("8")) this.replaceFirst("8", "+7") else this

    return try {
        processedPhone
            .replace("[^0-9]".toRegex(), String.emptyString())
            .toLong()
    } catch (e: NumberFormatException) {
        null
    }
}
