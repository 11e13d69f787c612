/*
 * Limits a composable's width and height to the min and max bounds of an enclosing
 * BoxWithConstraints, after any existing modifiers.
 */
package app.timing

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier

fun Modifier.withConstrainedSize(boxConstraints: BoxWithConstraintsScope) =
    this
        .then(widthIn(boxConstraints.minWidth, boxConstraints.maxWidth))
        .then(heightIn(boxConstraints.minHeight, boxConstraints.maxHeight))
