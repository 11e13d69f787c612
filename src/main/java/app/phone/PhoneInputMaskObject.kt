package app.phone

import android.widget.EditText
import phone.PhoneNumber

/**
 * The phone input helpers of PhoneInputMask.kt for callers that reach them through an object,
 * with the receiver as the first argument.
 */
object PhoneInputMask {

    fun attachPhoneMask(
        editText: EditText,
        onChanged: ((isCompleted: Boolean, extractedValue: String, formattedValue: String) -> Unit)?
    ) = editText.attachPhoneMask(onChanged)

    fun isValidPhoneText(text: String): Boolean = text.isValidPhoneText()

    /** Throws if [text] holds no digits, as [String.parsePhone]. */
    fun parsePhone(text: String): Long = text.parsePhone()

    fun parsePhoneOrNull(text: String): Long? = text.parsePhoneOrNull()
}

/** This number as digits with a leading plus, as [PhoneNumber.withPlus]. */
fun Long.toPlusString(): String = PhoneNumber(this).withPlus()

/** Same as [String.isValidPhoneText], with the text as the argument. */
fun isValidPhoneText(text: String): Boolean = text.isValidPhoneText()

/** Same as [String.parsePhone], with the text as the argument; throws if it holds no digits. */
fun parsePhone(text: String): Long = text.parsePhone()
