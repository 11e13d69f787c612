/*
 * Draws the header strip of a bottom sheet: a full-width box with rounded top corners, the sheet
 * background and an accessibility description. Inside it are a swipe handle at top center, an
 * optional start icon, an optional centered title and an optional bottom divider. ModalHeader
 * picks the height and which of these appear from its nullable parameters, and SwipeIndicator
 * draws the handle.
 */
package ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.status.Label
import app.navigation3.ResourceIdsGroupV
import ic.AppTheme

@Composable
fun ModalHeader(
    modifier: Modifier = Modifier,
    iconBeforeTitle: Int? = null,
    title: String? = null,
    compact: Boolean = false,
    showDivider: Boolean = false,
    height: Dp? = null,
    onClose: (() -> Unit)? = null
) {
    val descr2 = stringResource(ResourceIdsGroupV.headerDescription)
    // Compact header is only used when there is neither an icon nor a title
    val headerHeight = height ?: if (compact && iconBeforeTitle == null && title.isNullOrEmpty()) 28.dp else 60.dp
    // An explicit height overrides both sizes. With height null, compact true, no icon and an
    // empty title, the header is 28.dp tall; a title such as "Edit" makes it 60.dp. Clipping comes
    // before background so the fill takes the rounded shape.
    val modifierHeader = modifier
        .fillMaxWidth()
        .height(headerHeight)
        .clip(
            RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
        )
        .background(AppTheme.colors.sheetBackground())
        .semantics {
            contentDescription = descr2
        }
    Box(
        modifier = modifierHeader,
        contentAlignment = Alignment.TopStart
    ) {
        SwipeIndicator(Modifier.align(Alignment.TopCenter))
        // onClose is called only from this icon button, so without an icon the header has no close
        // tap target. A null onClose makes the tap do nothing.
        if (iconBeforeTitle != null) {
            IconButton(
                onClick = { onClose?.invoke() },
                modifier = Modifier
                    .padding(start = 8.dp, top = 12.dp),
            ) {
                Icon(
                    painter = painterResource(id = iconBeforeTitle),
                    contentDescription = "iconStart",
                    tint = AppTheme.colors.iconTint()
                )
            }
        }
        // An empty title still draws an empty Label here, unlike the height rule, which treats
        // empty like null.
        if (title != null) {
            Label(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(top = 26.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
        }
        // The divider sits at the bottom edge of the fixed-height box.
        if(showDivider) {
            Divider(
                modifier = Modifier.height(0.5.dp).fillMaxWidth().align(Alignment.BottomCenter),
                color = AppTheme.colors.divider()
            )
        }
    }
}

@Composable
private fun SwipeIndicator(modifier: Modifier) {
    // The 100.dp corner radius turns the 40 by 4 dp bar into a pill.
    Box(
        modifier = modifier
            .padding(top = 8.dp)
            .height(4.dp)
            .width(40.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(color = AppTheme.colors.swipeIndicator()),
    )
}
