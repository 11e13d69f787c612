package ru.brivarix.uikit.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Digit field for one-time codes and PINs. Once as many digits as [setMaxLength] allows are typed,
 * the listener set with [setOnPinEnteredListener] gets the whole code. [setError] marks the field
 * as wrong until it is cleared.
 */
class PinEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** How many characters the field takes; a full field is reported as an entered code. */
    @set:JvmName("applyMaxLength")
    var maxLength = DEFAULT_LENGTH
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }
    private var onPinEntered: ((CharSequence) -> Unit)? = null
    private var hasError = false

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Reported only when the code is complete; shorter input waits for more digits.
                if (s != null && s.length == maxLength) {
                    onPinEntered?.invoke(s.toString())
                }
            }
        })
    }

    /** Limits the field to [length] characters; a full field is reported as an entered code. */
    fun setMaxLength(length: Int) {
        maxLength = length
    }

    /** Sets the listener that gets the code once the field is full. */
    fun setOnPinEnteredListener(listener: (CharSequence) -> Unit) {
        onPinEntered = listener
    }

    /** Marks the field as holding a wrong code ([error] true) or clears the mark. */
    fun setError(error: Boolean) {
        hasError = error
        isActivated = error
        refreshDrawableState()
    }

    /** Whether the field is marked as holding a wrong code. */
    fun isError(): Boolean = hasError

    /** Empties the field and clears the error mark. */
    fun clear() {
        setText("")
        setError(false)
    }

    private companion object {
        const val DEFAULT_LENGTH = 4
    }
}
