/*
 * Builds a top navigation bar from a title, an optional divider and optional left and right
 * buttons, then hands these to NavbarContent as composable slots. NavbarContent places the slots
 * in one Surface that is at least Size.screenTop tall. scrollProgress turns a LazyListState
 * position into a value that is 1 at the top of the list and falls as it scrolls. Callers pass
 * that value to Navbar as scrollProgress, where it decides whether the divider shows and feeds the
 * scrolling title.
 */
package navbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import image.ImageSource
import ic.AppTheme
import utils.emptyString

@Composable
fun Navbar(
    modifier: Modifier = Modifier,
    title: String = String.emptyString(),
    subtitle: String = String.emptyString(),
    scrollable: Boolean = false,
    iconResId: Int? = null,
    rightButtonText: String? = null,
    onRightClick: () -> Unit = {},
    showDivider: Boolean = true,
    icon: ImageSource? = null,
    iconSize: Float = 258f,
    horizontalPadding: Float = Size.padding16,
    backgroundColor: Color = AppTheme.colors.BACKGROUND,
    showLeftButton: Boolean = true,
    onLeftClick: () -> Unit = {},
    iconContentScale: ContentScale? = null,
    scrollProgress: Float = 0f,
) {
    NavbarContent(
        modifier = modifier,
        title = {
            if (!scrollable) {
                // Only this static title uses subtitle; the icon, iconSize and iconContentScale
                // arguments are ignored here.
                StaticNavbarTitle(
                    title = title,
                    subtitle = subtitle,
                    backgroundColor = backgroundColor,
                )
            } else {
                // Only this scrolling title receives the progress and icon settings; subtitle is
                // not passed on.
                ScrollableNavbarTitle(
                    title = title,
                    progress = scrollProgress,
                    icon = icon,
                    iconSize = iconSize,
                    backgroundColor = backgroundColor,
                    contentScale = iconContentScale,
                )
            }
        },
        divider = {
            if (scrollProgress <= 0f && showDivider) {
                Divider(
                    color = AppTheme.colors.DIVIDER,
                    thickness = 0.5.dp,
                )
            }
        },
        leftButton = {
            if (showLeftButton) {
                NavbarLeftButton(
                    onClick = onLeftClick,
                )
            }
        },
        rightButton = {
            if (iconResId != null || rightButtonText != null) {
                // If both a resource id and text are given, the button gets both the icon and the
                // text.
                val rightButtonIcon = if (iconResId != null) {
                    ImageSource.ResourceSource(iconResId)
                } else {
                    null
                }
                NavbarRightButton(
                    icon = rightButtonIcon,
                    text = rightButtonText,
                    onClick = onRightClick,
                )
            }
        },
        backgroundColor = backgroundColor,
    )
}

@Composable
fun NavbarContent(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    divider: @Composable () -> Unit = {},
    leftButton: @Composable () -> Unit = {},
    rightButton: @Composable () -> Unit = {},
    backgroundColor: Color = AppTheme.colors.BACKGROUND,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(
                minHeight = Size.screenTop,
            ),
        color = backgroundColor,
    ) {
        // Material Surface stacks its children on top of one another, so the title, divider column
        // and button row overlap.
        title()
        // The minimum height plus bottom arrangement pins the divider to the bar's lower edge.
        Column(
            modifier = Modifier
                .defaultMinSize(
                    minHeight = Size.screenTop,
                ),
            verticalArrangement = Arrangement.Bottom,
        ) {
            divider()
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            leftButton()
            // The weighted spacer keeps the right button at the far end even when there is no left
            // button.
            Spacer(modifier = Modifier.weight(1f))
            rightButton()
        }
    }
}

/**
 * Returns 1 while the list is at its top and decreases as it scrolls,
 * with [threshold] pixels of the first item counting as one whole item.
 */
fun scrollProgress(scrollState: LazyListState, threshold: Float): Float {
    val index = scrollState.firstVisibleItemIndex
    val offset = scrollState.firstVisibleItemScrollOffset
    // There is no lower bound: threshold 200, index 0, offset 50 gives 0.75, while index 2, offset
    // 0 gives -1.
    return (1 - (index + offset / threshold)).coerceAtMost(1f)
}
