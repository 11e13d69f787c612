/*
 * Draws one tariff as a fixed-size elevated card with a rounded border whose color follows the
 * selection state, stacking the period name, headline price, per-period price and unit in a
 * centered column. The color change goes through transitionEaseInOut, and a tap anywhere inside
 * the card's padding fires the callback.
 */
package premium.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.status.Label
import theme.AppTheme
import ui.base.VerticalSpacer
import ui.base.transitionEaseInOut

/**
 * One tariff of the subscription offer: [second] is the period's name, [primary] the headline
 * price, [price] the price per period and [third] what that price is per ("per month"). A selected
 * cell gets an accent border; a tap calls [onItemClick].
 */
@Composable
fun TariffCell(
    second: String,
    primary: String,
    price: String,
    third: String,
    isSelected: Boolean,
    onItemClick: () -> Unit,
) {
    val tariffElevation = 4.dp
    val tariffCorner = 12.dp
    val tariffBorderWidth = 2.dp

    val tariffShape = RoundedCornerShape(tariffCorner)
    // The target color is passed to transitionEaseInOut, and its current value, not the target
    // itself, becomes the border color.
    val tariffBorderTarget = if (isSelected) AppTheme.colors.accent else AppTheme.colors.neutral
    val tariffBorder = BorderStroke(tariffBorderWidth, transitionEaseInOut(tariffBorderTarget).value)

    // The 6dp outer padding sits outside the border, so on screen the cell takes 12dp more than
    // its card: 118 to 212dp wide and 154dp tall.
    Surface(
        modifier = Modifier
            .padding(6.dp)
            .widthIn(min = 106.dp, max = 200.dp)
            .height(142.dp),
        shape = tariffShape, border = tariffBorder,
        elevation = tariffElevation
    ) {
        // clickable comes before padding, so the 16dp inset is tappable too; with the 142dp
        // height, 142 minus 32 leaves 110dp for the text.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .clickable(onClick = onItemClick)
                .padding(16.dp)
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two headline lines set the title style and the theme text color explicitly.
            Label(second, textStyle = AppTheme.typography.title, textColor = AppTheme.colors.text)
            Label(primary, textStyle = AppTheme.typography.title, textColor = AppTheme.colors.text)
            VerticalSpacer(8)
            // The price and unit lines set no color, so they use the default color of Label.
            Label(price, textStyle = AppTheme.typography.body)
            Label(third, textStyle = AppTheme.typography.caption)
        }
    }
}
