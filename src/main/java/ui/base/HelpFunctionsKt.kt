/*
 * Layout and preview shortcuts: spacers sized from raw integers read as dp or from Dp values,
 * placeholder text of a given length, and an interaction source kept across recompositions.
 */
package ui.base

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSpacer(width: Int) = Spacer(Modifier.width(width.dp))

@Composable
fun HorizontalSpacer(width: Dp) = Spacer(Modifier.width(width))

@Composable
fun VerticalSpacer(height: Int) = Spacer(Modifier.height(height.dp))

@Composable
fun VerticalSpacer(height: Dp) = Spacer(Modifier.height(height))

/**
 * Only the first text the generator yields is taken, which holds the requested number of words.
 */
fun loremIpsum(words: Int) = LoremIpsum(words).values.first()

@Composable
fun rememberMutableInteractionSource() = remember { MutableInteractionSource() }
