/*
 * Draws a one-line search bar made of a rounded background box, a leading icon, a Material
 * TextField laid over the box, an icon inside the box that clears the text, and an optional text
 * label to the right of the box. Search builds the text field as a composable lambda that takes a
 * Modifier, then passes it with the layout flags to SearchContainer. SearchContainer places every
 * piece in a ConstraintLayout and supplies the field's focus, constraint and test-tag modifier.
 * The field is controlled: it shows value and reports edits only through onValueChange, so the
 * caller must pass the new text back in. The inline icon clears the text through onValueChange,
 * while the side label calls onClearClick instead.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.status.Picture
import app.status.Label
import extensions.emptyString
import image.ImageSource
import uikit.debounceClickable
import theme.AppTheme
import uikit.R

/**
 * Public entry point. Its isClearVisible defaults to false, and it always passes that flag on
 * explicitly, so the container's default of true never applies through this path. The text field
 * takes its style from AppTheme body typography; textColor and textStyle only style the side
 * label.
 */
@Composable
fun Search(
    modifier: Modifier = Modifier,
    value: String = String.emptyString(),
    clearDescription: String = stringResource(R.string.search_clear),
    textColor: Color = AppTheme.colors.primaryText,
    textStyle: TextStyle = AppTheme.typography.body,
    leadingIcon: ImageSource = ImageSource.Resource(R.drawable.ic_search),
    iconColor: Color? = AppTheme.colors.secondaryText,
    placeholder: String = stringResource(R.string.search_placeholder),
    trailingIcon: ImageSource? = ImageSource.Resource(R.drawable.ic_clear),
    trailingIconColor: Color? = AppTheme.colors.primaryText,
    onClearClick: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    testTag: String = "",
    readOnly: Boolean = false,
    enabled: Boolean = true,
    autoFocus: Boolean = false,
    isClearVisible: Boolean = false,
    onValueChange: (String) -> Unit = {}
) {
    // Computed here so the container can hide the inline clear icon without receiving value
    // itself.
    val isEmpty = value.isEmpty()
    // Resets the entered text
    val onClearAction: () -> Unit = remember(onValueChange) {
        { onValueChange(String.emptyString()) }
    }

    // The modifier parameter lets SearchContainer attach the focus requester, constraints and test
    // tag to the field it does not build. singleLine keeps the Enter key from adding new lines.
    val field: @Composable (Modifier) -> Unit = { fieldModifier ->
        val colors = searchColors
        val hint = searchHint(text = placeholder)
        val textFieldStyle = AppTheme.typography.body
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textFieldStyle,
            placeholder = hint,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colors,
        )
    }

    SearchContainer(
        modifier = modifier,
        clearDescription = clearDescription,
        textColor = textColor,
        textStyle = textStyle,
        leadingIcon = leadingIcon,
        iconColor = iconColor,
        trailingIcon = trailingIcon,
        trailingIconColor = trailingIconColor,
        onClearClick = onClearClick,
        testTag = testTag,
        autoFocus = autoFocus,
        isClearVisible = isClearVisible,
        isEmpty = isEmpty,
        onClearAction = onClearAction,
        field = field
    )
}

/**
 * Lays out the pieces built by Search. isEmpty, onClearAction and field have no defaults and must
 * come from the caller.
 */
@Composable
private fun SearchContainer(
    modifier: Modifier = Modifier,
    clearDescription: String = stringResource(R.string.search_clear),
    textColor: Color = AppTheme.colors.primaryText,
    textStyle: TextStyle = AppTheme.typography.body,
    leadingIcon: ImageSource = ImageSource.Resource(R.drawable.ic_search),
    iconColor: Color? = AppTheme.colors.secondaryText,
    trailingIcon: ImageSource? = ImageSource.Resource(R.drawable.ic_clear),
    trailingIconColor: Color? = AppTheme.colors.primaryText,
    onClearClick: () -> Unit = {},
    testTag: String = "",
    autoFocus: Boolean = false,
    isClearVisible: Boolean = true,
    isEmpty: Boolean,
    onClearAction: () -> Unit,
    field: @Composable (Modifier) -> Unit
) {
    // Remembered so the same requester stays attached to the field across recompositions; a new
    // instance would lose the link set by the focusRequester modifier.
    val focusRequester = remember { FocusRequester() }
    // The effect is keyed on autoFocus, so it runs again only when the flag changes. Going from
    // false to true requests focus again, and going from true to false does nothing. The effect
    // runs after composition, when the field's focusRequester modifier is already attached.
    LaunchedEffect(autoFocus) {
        if (autoFocus) {
            focusRequester.requestFocus()
        }
    }
    // The outer row is 52dp tall and inset 20dp on each side, and the 36dp box is centred inside
    // it.
    val modifier1 = modifier
        .fillMaxWidth()
        .height(52.dp)
        .padding(horizontal = 20.dp)

    ConstraintLayout(modifier = modifier1) {
        // clear is only composed when isClearVisible is true, and that is the only case in which
        // background links to it.
        val (background, searchField, startIcon, endIcon, clear) = createRefs()

        Box(
            Modifier
                .height(36.dp)
                .border(0.5.dp, AppTheme.colors.stroke, RoundedCornerShape(12.dp))
                .background(AppTheme.colors.surface, RoundedCornerShape(12.dp))
                .constrainAs(background) {
                    start.linkTo(parent.start)
                    // When the label is shown, the box ends where the label starts, so the box
                    // narrows by the label's width; otherwise it stretches to the parent's end.
                    if (isClearVisible) {
                        end.linkTo(clear.start)
                    } else {
                        end.linkTo(parent.end)
                    }
                    centerVerticallyTo(parent)
                    // fillToConstraints makes the width span exactly between the two links instead
                    // of wrapping content.
                    width = Dimension.fillToConstraints
                }
        )

        // The leading icon sits 6dp inside the box's start edge and is 20dp square, so it covers
        // 6dp to 26dp from the box start.
        Picture(
            modifier = Modifier
                .padding(start = 6.dp)
                .size(20.dp)
                .constrainAs(startIcon) {
                    start.linkTo(background.start)
                    centerVerticallyTo(background)
                },
            image = leadingIcon,
            colorFilter = iconColor?.let { ColorFilter.tint(it) }
        )

        // The field is 64dp tall but centred on the 36dp box, so it extends (64 − 36) / 2 = 14dp
        // above and below the box. It spans the box's width less 14dp at the start and 16dp at the
        // end.
        field(
            Modifier
                .height(64.dp)
                .padding(start = 14.dp, end = 16.dp)
                .focusRequester(focusRequester)
                .constrainAs(searchField) {
                    start.linkTo(background.start)
                    end.linkTo(background.end)
                    centerVerticallyTo(background)
                    width = Dimension.fillToConstraints
                }
                .testTag(testTag)
        )

        // The trailing icon clears the text and is shown only while there is text
        if (trailingIcon != null && !isEmpty) {
            // Shown only while trailingIcon is non-null and the text is non-empty. Taps closer
            // together than 500ms are debounced, and a tap sends an empty string through
            // onValueChange.
            Picture(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(20.dp)
                    .constrainAs(endIcon) {
                        end.linkTo(background.end)
                        centerVerticallyTo(background)
                    }
                    .debounceClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        label = null,
                        role = null,
                        intervalMillis = 500L,
                        onClick = onClearAction
                    ),
                image = trailingIcon,
                colorFilter = trailingIconColor?.let { ColorFilter.tint(it) }
            )
        }

        // The label sits between the box's end and the parent's end with a 12dp gap. A tap runs
        // the caller's onClearClick and does not touch the text itself.
        if (isClearVisible) {
            Label(
                text = clearDescription,
                modifier = Modifier
                    .debounceClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        label = null,
                        role = null,
                        intervalMillis = 500L,
                        onClick = onClearClick
                    )
                    .constrainAs(clear) {
                        start.linkTo(background.end)
                        end.linkTo(parent.end)
                        centerVerticallyTo(background)
                    }
                    .padding(start = 12.dp),
                color = textColor,
                style = textStyle
            )
        }
    }
}

/**
 * A composable getter, so the theme colours are read again on every access. The background colour
 * is used for all three indicator colours and for disabled text.
 */
private val searchColors: TextFieldColors
    @Composable get() = TextFieldDefaults.textFieldColors(
        textColor = AppTheme.colors.fieldText,
        disabledTextColor = AppTheme.colors.fieldBackground,
        backgroundColor = AppTheme.colors.fieldBackground,
        cursorColor = AppTheme.colors.fieldText,
        focusedIndicatorColor = AppTheme.colors.fieldBackground,
        unfocusedIndicatorColor = AppTheme.colors.fieldBackground,
        disabledIndicatorColor = AppTheme.colors.fieldBackground
    )

/**
 * Returns a slot lambda for TextField's placeholder parameter rather than drawing anything
 * directly. Material shows that placeholder only while the field is empty.
 */
@Composable
private fun searchHint(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = AppTheme.typography.body,
    textColor: Color = AppTheme.colors.secondaryText
): @Composable () -> Unit = {
    Label(
        text = text,
        modifier = modifier,
        color = textColor,
        style = textStyle
    )
}
