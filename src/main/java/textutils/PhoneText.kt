package textutils

import android.widget.EditText
import app.phone.attachPhoneMask as baseAttachPhoneMask
import app.phone.isValidPhoneText as baseIsValidPhoneText

/** Same as [app.phone.attachPhoneMask]. */
fun EditText.attachPhoneMask(
    onChanged: ((isCompleted: Boolean, extractedValue: String, formattedValue: String) -> Unit)?
) = baseAttachPhoneMask(onChanged)

/** Same as [app.phone.isValidPhoneText]. */
fun String.isValidPhoneText(): Boolean = baseIsValidPhoneText()
