package phone

import app.limits.MaskInput
import app.limits.PhoneMaskFormatter

/**
 * A phone number as the digits of its international form, e.g. 79991234567 for +7 999 123-45-67.
 */
@JvmInline
value class PhoneNumber(val value: Long) {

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

    /** Same as [formatted]: "+7 999 123 45 67". */
    val masked: String get() = formatted()

    /** Same as [formatted]. */
    fun formatMasked(): String = formatted()

    /** Same as [withPlus]. */
    fun toPlusString(): String = withPlus()

    /** Same as [formatted], the form shown to the user. */
    fun toDisplayString(): String = formatted()

    companion object {

        fun wrap(value: Long): PhoneNumber = PhoneNumber(value)

        fun fromLong(value: Long): PhoneNumber = PhoneNumber(value)

        /** The masked form of [phone], see [formatted]. */
        fun formatMasked(phone: PhoneNumber): String = phone.formatted()

        /** The masked form of the number [phone], see [formatted]. */
        fun formatMasked(phone: Long): String = PhoneNumber(phone).formatted()
    }
}

/** This number as digits with a leading plus: 79991234567 gives "+79991234567". */
fun Long.toPlusString(): String = PhoneNumber(this).withPlus()

/** The masked form of this number, as [PhoneNumber.formatted]. */
fun Long.toDisplayString(): String = PhoneNumber(this).formatted()
