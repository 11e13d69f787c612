/*
 * Thin wrapper over the Material 3 divider that fills in the theme's divider colour when the
 * caller does not pass one.
 */
package ui.concept

import androidx.compose.material3.Divider as MaterialDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import ic.AppTheme

@Composable
fun Divider(
	modifier: Modifier = Modifier,
	thickness: Dp,
	color: Color = AppTheme.colors.divider,
) {

	MaterialDivider(
		modifier = modifier,
		thickness = thickness,
		color = color,
	)
}
