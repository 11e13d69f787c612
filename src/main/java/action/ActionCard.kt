/*
 * Draws one Action as a fixed-size Material card, with its icon above its title and its background
 * color as the fill. Tapping the card calls the onCardClick passed in by the caller rather than
 * the Action's own onClick.
 */
package action

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The opt-in is needed because the clickable Card overload that takes onClick is marked
 * experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionCard(
    modifier: Modifier,
    action: Action,
    onCardClick: () -> Unit
) {
    // Define card shape
    val cardShape = RoundedCornerShape(16.dp)

    // The padding comes after the 112 dp size in the modifier chain, so it sits outside the card
    // surface. The colored area is therefore 96 dp wide and 104 dp tall, with no gap below it.
    Card(
        onClick = { onCardClick() },
        modifier = modifier
            .height(112.dp)
            .width(112.dp)
            .padding(start = 8.dp, top = 8.dp, end = 8.dp),
        shape = cardShape,
        backgroundColor = action.backgroundColor,
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null description marks the icon as decorative, so accessibility services rely on
            // the title text.
            Image(
                painter = painterResource(id = action.icon),
                contentDescription = null,
                modifier = Modifier.padding(start = 12.dp, top = 16.dp)
            )

            Text(
                text = action.title,
                modifier = Modifier
                    .padding(start = 12.dp, top = 8.dp),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
