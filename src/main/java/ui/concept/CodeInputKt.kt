/*
 * Shows a fixed-length numeric code entry as a row of cells. CodeInput wraps a BasicTextField
 * whose decoration box draws one SymbolCell per position in place of the field itself. The caller
 * owns the text through code and onCodeChange, and an edit is passed on only when it fits within
 * length. SymbolCell chooses the character colour and always draws an underline through Divider.
 */
package ui.concept

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.status.Label
import ic.AppTheme
import ui.base.rememberMutableInteractionSource

/**
 * The shown text is always the caller's code, so a rejected edit leaves the field unchanged. The
 * filter lambda is remembered with length and onCodeChange as keys, so it is rebuilt when either
 * one changes.
 */
@Composable
fun CodeInput(
    modifier: Modifier = Modifier,
    code: String,
    length: Int,
    isError: Boolean = false,
    symbol: Char? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = rememberMutableInteractionSource(),
    onCodeChange: (String) -> Unit,
) {
    //	Автоматически ограничим количество вводимых символов
    val onValueChange =
        remember(length, onCodeChange) {
            { newCode: String ->

                val shouldUpdate =
                    newCode.length <= length

                // Edits that are too long are dropped whole, not cut down: with length 4 and code
                // "123", typing gives "1235", which is passed on, but pasting "12345" is ignored
                // and code stays "123".
                if (shouldUpdate) {
                    onCodeChange(
                        newCode
                    )
                }
            }
        }

    // The keyboard is a numeric password type with a Done action, and keyboardActions handles the
    // Done press.
    BasicTextField(
        value = code,
        onValueChange = onValueChange,
		modifier = modifier,
        readOnly = false,
        keyboardOptions =
        KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = 1,
        visualTransformation =
        visualTransformation,
        interactionSource =
        interactionSource,
        //	Само поле ввода не рисуется,
        //	вместо него - ячейка на каждый символ кода
        decorationBox = {
            Row(
                horizontalArrangement =
                Arrangement
                    .spacedBy(6.dp),
            ) {
                // The number of cells comes from length, not from code, so positions not yet typed
                // still show as empty underlined cells.
                repeat(length) { i ->

                    val isPlaceholder =
                        code.isEmpty() &&
                                symbol != null

                    // With length 4, an empty code and a non-null symbol, all four cells show
                    // symbol as placeholders; with code "12" the cells show '1', '2' and two empty
                    // cells.
                    SymbolCell(
                        modifier = Modifier,
                        symbol =
                        when (isPlaceholder) {
                            // Placeholder mode lasts only while code is empty, so the first typed
                            // digit switches every cell to real characters at once.
                            true -> symbol

                            // getOrNull gives null past the end of code, and SymbolCell draws only
                            // the underline for that cell.
                            false ->
                                code
                                    .getOrNull(
                                        i
                                    )
                        },
                        isError = isError,
                        isPlaceholder = isPlaceholder
                    )
                }
            }
        }
    )
}

/**
 * Draws one cell 32 dp wide and 54 dp high: an optional centred character above a 2 dp rounded
 * underline fixed to the bottom edge.
 */
@Composable
private fun SymbolCell(
    modifier: Modifier = Modifier,
    symbol: Char?,
    isError: Boolean = false,
    isPlaceholder: Boolean = false,
) {
    Box(
        modifier
            .height(54.dp)
            .width(32.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (symbol != null) {

            Label(
                text =
                symbol.toString(),
                modifier =
                Modifier
                    .align(
                        Alignment
                            .Center
                    )
                    .padding(
                        bottom = 2.dp
                    ),
                color =
                when {
                    // The error colour comes first, so placeholder symbols also take the error
                    // colour when isError is set.
                    isError ->
                        AppTheme
                            .colors
                            .error

                    isPlaceholder ->
                        AppTheme
                            .colors
                            .placeholder

                    else ->
                        AppTheme
                            .colors
                            .text
                },
                textAlign =
                TextAlign
                    .Center,
                style = AppTheme.typography.l()
            )
        }

        //	Подчеркивание ячейки
        Divider(
            modifier =
            Modifier
                .clip(
					RoundedCornerShape(2.dp)
                )
                .align(
                    Alignment
                        .BottomCenter
                ),
            thickness = 2.dp,
        )
    }
}
