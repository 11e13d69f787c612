/*
 * Builds outlined Compose Material text fields from a TextFieldStatus, an error flag and either a
 * plain String or a TextFieldValue. The public wrappers textFieldWithText and textFieldWithValue
 * wrap the text and its change callback in a TextFieldState and pass everything to textFieldCore.
 * textFieldCore turns the status into enabled and readOnly flags, a TextFieldColors set, and icon,
 * label, hint and helper slots. textFieldContent stacks the label, the field and the helper text
 * in a Column. outlinedTextField renders a BasicTextField inside Material's outlined decoration
 * box with a custom border. One MutableInteractionSource, remembered in textFieldContent, is
 * shared by the field, its decoration and its border, so focus changes reach the border colour.
 */
package textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import uikit.utils.noRippleClickable

import ui.base.animatedColorState
import ui.base.ifNotNull

import utils.emptyString

import ic.AppTheme

import app.status.Label

/**
 * Renders the field for either TextFieldState variant; the two branches differ only in how the
 * text is handed on. The colors argument sets the text, cursor, border and background colours.
 * shape and borderWidth reach only the custom border drawn by textFieldBorder.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun outlinedTextField(
    textInteractions: TextFieldState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = AppTheme.typography().body1,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(12.dp),
    colors: TextFieldColors,
    borderWidth: Dp = 1.dp,
    contentPadding: PaddingValues = TextFieldDefaults.outlinedTextFieldPadding()
) {
    // A read-only field counts as enabled for its text colour. So READ_ONLY from textFieldCore
    // (enabled false, readOnly true) uses colors.textColor(true), and the text keeps the normal
    // colour rather than disabledTextColor.
    val isEnabledOrReadOnly = enabled || readOnly
    val textColor = colors.textColor(isEnabledOrReadOnly).value
    // merge keeps the caller's font settings and replaces only the colour, so any colour set in
    // textStyle is overridden by the one from colors.
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    when (textInteractions) {
        is TextFieldState.TextState -> {
            // This is the String overload of BasicTextField. When singleLine is true it uses one
            // line whatever maxLines says. With enabled false the field cannot be focused or
            // edited. cursorColor(isError) picks the error cursor colour only when isError is
            // true; textFieldCore sets both cursor colours to primary.
            BasicTextField(
                value = textInteractions.text,
                modifier = modifier.fillMaxWidth(),
                onValueChange = textInteractions.onValueChange,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = mergedTextStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(colors.cursorColor(isError).value),
                decorationBox = @Composable { innerTextField ->
                    // places text field with placeholder and border
                    TextFieldDefaults.OutlinedTextFieldDecorationBox(
                        value = textInteractions.text,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = singleLine,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        isError = isError,
                        placeholder = placeholder,
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        colors = colors,
                        contentPadding = contentPadding,
                        border = {
                            textFieldBorder(
                                enabled = enabled,
                                isError = isError,
                                interactionSource = interactionSource,
                                colors = colors,
                                shape = shape,
                                borderWidth = borderWidth
                            )
                        },
                    )
                }
            )

        }
        is TextFieldState.TextFieldValueState -> {
            // This is the TextFieldValue overload, which also carries selection and composition,
            // so the caller's onValueChange receives those too and must feed the new value back
            // for edits to show. The decoration box below gets only text.text, because it needs
            // just the string to decide whether the placeholder is visible.
            BasicTextField(
                value = textInteractions.text,
                modifier = modifier.fillMaxWidth(),
                onValueChange = textInteractions.onValueChange,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = mergedTextStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(colors.cursorColor(isError).value),
                decorationBox = @Composable { innerTextField ->
                    // places text field with placeholder and border
                    TextFieldDefaults.OutlinedTextFieldDecorationBox(
                        value = textInteractions.text.text,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = singleLine,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        isError = isError,
                        placeholder = placeholder,
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        colors = colors,
                        contentPadding = contentPadding,
                        border = {
                            textFieldBorder(
                                enabled = enabled,
                                isError = isError,
                                interactionSource = interactionSource,
                                colors = colors,
                                shape = shape,
                                borderWidth = borderWidth
                            )
                        },
                    )
                }
            )
        }
        else -> {

        }
    }
}

/**
 * Entry point for callers that hold a TextFieldValue. value and onValueChange become a
 * TextFieldValueState, and every other argument goes unchanged to textFieldCore. The text style is
 * not exposed here, so the core's body1 default always applies. maxLines defaults to 1, while
 * singleLine defaults to false.
 */
@Composable
fun textFieldWithValue(
    modifier: Modifier = Modifier,
    state: TextFieldStatus,
    isError: Boolean,
    value: TextFieldValue = TextFieldValue(String.emptyString()),
    placeholder: String = String.emptyString(),
    label: String = String.emptyString(),
    supportingText: String = String.emptyString(),
    leadingIconRes: Int? = null,
    onClick: () -> Unit = {},
    onLeadingIconClick: () -> Unit = {},
    onFocus: () -> Unit = {},
    onValueChange: (TextFieldValue) -> Unit = {},
    maxLines: Int = 1,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) = textFieldCore(
    modifier = modifier,
    state = state,
    isError = isError,
    label = label,
    textInteractions = TextFieldState.TextFieldValueState(text = value, onValueChange = onValueChange),
    placeholder = placeholder,
    supportingText = supportingText,
    leadingIconRes = leadingIconRes,
    onLeadingIconClick = onLeadingIconClick,
    onClick = onClick,
    onFocus = onFocus,
    maxLines = maxLines,
    singleLine = singleLine,
    visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
)

/**
 * Same as textFieldWithValue but for a plain String. text and onValueChange become a TextState, so
 * cursor and selection stay inside BasicTextField and the callback sees only the new string.
 */
@Composable
fun textFieldWithText(
    modifier: Modifier = Modifier,
    state: TextFieldStatus,
    isError: Boolean,
    text: String = String.emptyString(),
    placeholder: String = String.emptyString(),
    label: String = String.emptyString(),
    supportingText: String = String.emptyString(),
    leadingIconRes: Int? = null,
    onClick: () -> Unit = {},
    onLeadingIconClick: () -> Unit = {},
    onFocus: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    maxLines: Int = 1,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) = textFieldCore(
    modifier = modifier,
    state = state,
    isError = isError,
    label = label,
    textInteractions = TextFieldState.TextState(text = text, onValueChange = onValueChange),
    placeholder = placeholder,
    supportingText = supportingText,
    leadingIconRes = leadingIconRes,
    onLeadingIconClick = onLeadingIconClick,
    onClick = onClick,
    onFocus = onFocus,
    maxLines = maxLines,
    singleLine = singleLine,
    visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
)

/**
 * Maps TextFieldStatus onto the field flags. ENABLED gives enabled=true. READ_ONLY gives enabled=false
 * with readOnly=true. Any other state gives both false. Only ENABLED gets the accent background,
 * and only DISABLED greys out and disables the icon, so a read-only field keeps a working icon.
 */
@Composable
private fun textFieldCore(
    modifier: Modifier = Modifier,
    state: TextFieldStatus = TextFieldStatus.ENABLED,
    isError: Boolean = false,
    label: String,
    textInteractions: TextFieldState,
    placeholder: String = String.emptyString(),
    supportingText: String = String.emptyString(),
    leadingIconRes: Int? = null,
    onLeadingIconClick: () -> Unit = {},
    onClick: () -> Unit = {},
    onFocus: () -> Unit = {},
    textStyle: TextStyle = AppTheme.typography().body1,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    visualTransformation: VisualTransformation,
) = textFieldContent(
    modifier = modifier,
    textInteractions = textInteractions,
    maxLines = maxLines,
    textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = animatedColorState(AppTheme.colors().primary).value,
        disabledTextColor = animatedColorState(
            if (state == TextFieldStatus.READ_ONLY) {
                // For READ_ONLY the disabled text colour equals the enabled one, so a read-only
                // field never shows greyed text; DISABLED falls to secondary.
                AppTheme.colors().primary
            } else {
                AppTheme.colors().secondary
            }
        ).value,
        backgroundColor = animatedColorState(
            if (state == TextFieldStatus.ENABLED) {
                // The background follows the status directly: ENABLED gives accent, and every
                // other status gives hint, which is also the disabled border colour.
                AppTheme.colors().accent
            } else {
                AppTheme.colors().hint
            }
        ).value,
        cursorColor = AppTheme.colors().primary,
        errorCursorColor = AppTheme.colors().primary,
        focusedBorderColor = AppTheme.colors().focusedBorder,
        unfocusedBorderColor = AppTheme.colors().unfocusedBorder,
        disabledBorderColor = AppTheme.colors().hint,
        errorBorderColor = AppTheme.colors().error
    ),
    enabled = state == TextFieldStatus.ENABLED,
    readOnly = state == TextFieldStatus.READ_ONLY,
    leadingIcon = leadingIconRes?.let { res ->
        res.ifNotNull {
            // Built only when leadingIconRes is non-null, otherwise the slot stays null and no
            // icon space is used. The label, placeholder and supporting lambdas below are always
            // passed, but each helper draws nothing for an empty string.
            textFieldIcon(
                iconRes = res,
                enabled = state != TextFieldStatus.DISABLED,
                onIconClick = onLeadingIconClick
            )
        }
    },
    label = { textFieldLabel(label = label) },
    placeholder = { textFieldHint(text = placeholder) },
    supportingText = {
        textFieldHelperText(text = supportingText, isError = isError)
    },
    isError = isError,
    onClick = onClick,
    onFocus = onFocus,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = singleLine,
    visualTransformation = visualTransformation,
)

/**
 * Lays out a Column with the label on top, the outlined field at full width, then the supporting
 * text. The interactionSource remembered here is the one passed down to the BasicTextField and the
 * border. A caller that supplies its own can therefore observe focus and press state of this
 * field. textFieldColors has no default and must come from the caller, as textFieldCore provides
 * it.
 */
@Composable
fun textFieldContent(
    modifier: Modifier = Modifier,
    textInteractions: TextFieldState,
    maxLines: Int = 1,
    textFieldColors: TextFieldColors,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    onFocus: () -> Unit = {},
    label: @Composable () -> Unit = {},
    placeholder: @Composable () -> Unit = {},
    leadingIcon: (@Composable () -> Unit)? = null,
    supportingText: @Composable () -> Unit = {},
    readOnly: Boolean = false,
    isError: Boolean = false,
    textStyle: TextStyle = AppTheme.typography().body1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(12.dp),
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Called unconditionally; textFieldLabel draws nothing when the label string is empty, so an
    // unlabelled field takes no extra space above.
    label()

    // The field's modifier is built fresh, so the caller's modifier reaches only the Column, and
    // sizing or padding meant for the whole block must go through it.
    outlinedTextField(
        textInteractions = textInteractions,
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .onFocusChanged { focusState ->
                if (focusState.hasFocus) {
                    // Fires only when focus is gained, not when it is lost; hasFocus is also true
                    // while a child holds focus. Each new focus gain calls onFocus again.
                    onFocus()
                }
            },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        placeholder = { placeholder() },
        trailingIcon = leadingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = shape,
        colors = textFieldColors
    )

    // Uses the same empty-string rule as the label, so with no supporting text nothing is drawn
    // under the field.
    supportingText()
}

/**
 * Draws the helper or error line below the field, only for non-null, non-empty text, with 4 dp of
 * space above it and in caption style. isError switches its colour from disabledText to error, so
 * the same text can serve as a hint or an error message.
 */
@Composable
fun textFieldHelperText(text: String?, isError: Boolean, modifier: Modifier = Modifier) {
    if (!text.isNullOrEmpty()) {
        Label(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            textAlign = TextAlign.Start,
            textColor = if (isError) {
                AppTheme.colors().error
            } else {
                AppTheme.colors().disabledText
            },
            textStyle = AppTheme.typography().caption,
        )
    }
}

/**
 * Provides placeholder content for the decoration box, which shows it only while the field's text
 * is empty. A null or empty hint draws nothing at all, and a shown hint gets 1 dp of start padding
 * in the placeholder colour.
 */
@Composable
fun textFieldHint(text: String?, modifier: Modifier = Modifier) {
    if (!text.isNullOrEmpty()) {
        Label(
            text = text,
            modifier = modifier.padding(start = 1.dp),
            textColor = AppTheme.colors().placeholder,
            textStyle = AppTheme.typography().body1,
        )
    }
}

/**
 * Draws a clickable 20 dp icon from a drawable resource inside an IconButton. With enabled false
 * the button ignores clicks and the tint switches from primary to secondary. In textFieldCore that
 * flag is false only for DISABLED, so a READ_ONLY field keeps a clickable, primary-tinted icon.
 */
@Composable
fun textFieldIcon(
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    onIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(
        onClick = onIconClick,
        modifier = modifier,
        enabled = enabled
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "icon",
            modifier = Modifier.size(size = 20.dp),
            tint = animatedColorState(
                if (enabled) AppTheme.colors().primary else AppTheme.colors().secondary
            ).value
        )
    }
}

/**
 * Draws the label above the field in body1 and the disabledText colour, with 8 dp below it. A null
 * or empty label draws nothing, so the outline starts at the top of the Column.
 */
@Composable
fun textFieldLabel(label: String?, modifier: Modifier = Modifier) {
    if (!label.isNullOrEmpty()) {
        Label(
            text = label,
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            textAlign = TextAlign.Start,
            textColor = AppTheme.colors().disabledText,
            textStyle = AppTheme.typography().body1,
        )
    }
}

/**
 * Takes the place of the decoration box's default outline with a Box that carries only a border in
 * the given shape and width; it has no content of its own.
 */
@Composable
private fun textFieldBorder(
    enabled: Boolean,
    isError: Boolean,
    interactionSource: InteractionSource,
    colors: TextFieldColors,
    shape: Shape = RoundedCornerShape(12.dp),
    borderWidth: Dp = 1.dp
) {
    // Example with the colours from textFieldCore: a disabled field (DISABLED or READ_ONLY, since
    // both pass enabled false) gets hint, an error gets the error colour, a focused field gets
    // focusedBorder, and otherwise unfocusedBorder. These checks run in that order, so a read-only
    // field in error still shows the hint border. Focus is read from the shared interactionSource.
    val borderColor = rememberUpdatedState(colors.indicatorColor(enabled, isError, interactionSource).value).value
    // The chosen colour passes through animatedColorState before the border is drawn, so it can
    // change without recomposing the field's other colours.
    Box(
        modifier = Modifier.border(
            width = borderWidth,
            color = animatedColorState(borderColor).value,
            shape = shape
        )
    )
}
