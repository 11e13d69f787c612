package app.state

import androidx.compose.runtime.Composable

/** A [RadioButtonCellLayout] with [text] as its title; a tap on the row or the button calls [onClick]. */
@Composable
fun RadioButtonCell(
    selected: Boolean,
    text: String,
    onClick: () -> Unit,
) = RadioButtonCellLayout(
    selected = selected,
    onClick = onClick,
    title = text,
)
