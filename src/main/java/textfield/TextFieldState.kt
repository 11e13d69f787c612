/*
 * Pairs a text field's value with its change callback, as a plain String or a TextFieldValue.
 */
package textfield

import androidx.compose.ui.text.input.TextFieldValue

sealed class TextFieldState {
    class TextState(
        val text: String,
        val onValueChange: (String) -> Unit
    ) : TextFieldState()

    class TextFieldValueState(
        val text: TextFieldValue,
        val onValueChange: (TextFieldValue) -> Unit
    ) : TextFieldState()
}
