/*
 * Draws a 40 dp rounded-square avatar that shows a loading spinner, up to two characters of text,
 * an optionally tinted icon or a full image, with optional composable content pinned near its
 * top-end corner. The three public functions each forward to the outer BaseAvatar, which sizes the
 * box, calls the inner BaseAvatar to paint the surface, and then places the overlay content on
 * top. Each public variant sets only its own text, icon or image argument, and the inner when
 * block picks what to draw in a fixed order: loading first, then text, icon and image.
 */
package avatar2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.status.Label
import app.status.Picture
import image.ImageSource
import theme.AppTheme
import ui.base.withAlpha

/**
 * Only the first two characters of text are shown, and they are dimmed together with the container
 * when the state is Disabled.
 */
@Composable
fun TextAvatar(
    text: String,
    modifier: Modifier = Modifier,
    state: AvatarState = AvatarState.Default,
    style: TextStyle = AppTheme.textStyles.labelMedium,
    textColor: Color = AppTheme.colors.layer50,
    containerColor: Color = AppTheme.colors.layer0,
    borderColor: Color = AppTheme.colors.layer20,
    content: @Composable () -> Unit = {},
) = BaseAvatar(
    modifier = modifier,
    state = state,
    style = style,
    text = text,
    textColor = textColor,
    containerColor = containerColor,
    borderColor = borderColor,
    content = content,
)

/**
 * The icon keeps its own colors unless iconTint is given, and its default 20 dp size sits centered
 * inside the 40 dp avatar.
 */
@Composable
fun IconAvatar(
    icon: ImageSource,
    modifier: Modifier = Modifier,
    state: AvatarState = AvatarState.Default,
    iconSize: Dp = 20.dp,
    iconTint: Color? = null,
    containerColor: Color = AppTheme.colors.layer0,
    borderColor: Color = AppTheme.colors.layer20,
    content: @Composable () -> Unit = {},
) = BaseAvatar(
    modifier = modifier,
    state = state,
    icon = icon,
    iconSize = iconSize,
    iconTint = iconTint,
    containerColor = containerColor,
    borderColor = borderColor,
    content = content,
)

/**
 * Only the border color can be set here, so the container fill falls back to the inner BaseAvatar
 * default.
 */
@Composable
fun ImageAvatar(
    image: ImageSource,
    modifier: Modifier = Modifier,
    state: AvatarState = AvatarState.Default,
    borderColor: Color = AppTheme.colors.layer20,
    content: @Composable () -> Unit = {},
) = BaseAvatar(
    modifier = modifier,
    state = state,
    image = image,
    borderColor = borderColor,
    content = content,
)

@Composable
private fun BaseAvatar(
    modifier: Modifier = Modifier,
    state: AvatarState = AvatarState.Default,
    text: String? = null,
    style: TextStyle = AppTheme.textStyles.labelMedium,
    textColor: Color = AppTheme.colors.layer50,
    icon: ImageSource? = null,
    iconSize: Dp = 20.dp,
    iconTint: Color? = null,
    image: ImageSource? = null,
    containerColor: Color = AppTheme.colors.layer0,
    borderColor: Color = AppTheme.colors.layer20,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier.size(40.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // No content is passed, and the outer overload has no default for content, so this call
        // resolves to the inner BaseAvatar that paints the surface.
        BaseAvatar(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            state = state,
            text = text,
            style = style,
            textColor = textColor,
            icon = icon,
            iconSize = iconSize,
            iconTint = iconTint,
            image = image,
            containerColor = containerColor,
            borderColor = borderColor,
        )

        // Overlay content pinned to the top-end corner
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 4.dp, y = -4.dp)
        ) {
            // The overlay is drawn after the avatar so it stacks above it, and the offset of 4 dp
            // right and 4 dp up moves it past the corner without changing the 40 dp layout size.
            content()
        }
    }
}

@Composable
private fun BaseAvatar(
    modifier: Modifier = Modifier,
    state: AvatarState = AvatarState.Default,
    text: String? = null,
    style: TextStyle = AppTheme.textStyles.labelMedium,
    textColor: Color = AppTheme.colors.layer50,
    icon: ImageSource? = null,
    iconSize: Dp = 20.dp,
    iconTint: Color? = null,
    image: ImageSource? = null,
    containerColor: Color = AppTheme.colors.layer0,
    borderColor: Color = AppTheme.colors.layer20,
) {
    // Disabled avatars are drawn translucent
    val alpha = if (state != AvatarState.Disabled) 1f else 0.2f
    // While loading, the caller's containerColor is replaced by a fixed theme layer, so the 0.2
    // alpha for Disabled never applies to it in that state.
    val color = if (state == AvatarState.Loading) {
        AppTheme.colors.layer10
    } else {
        containerColor.withAlpha(alpha)
    }
    // Image avatars get a thinner 0.5 dp edge, while text and icon avatars, where image is null,
    // get 1 dp.
    val containerLineWidth = if (image == null) 1.dp else 0.5.dp

    Surface(
        modifier = modifier.focusable(),
        shape = RoundedCornerShape(12.dp),
        color = color,
        border = BorderStroke(
            width = containerLineWidth,
            color = if (state == AvatarState.Loading) {
                AppTheme.colors.layer30
            } else {
                borderColor.withAlpha(alpha)
            },
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Branches are checked in order, so Loading hides any text, icon or image, and text
            // wins over an icon; if nothing is set and the state is not Loading, the surface stays
            // empty.
            when {
                state == AvatarState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(15.dp),
                        color = AppTheme.colors.layer50,
                        strokeWidth = 2.dp
                    )
                }

                text != null -> {
                    Label(
                        text = text.take(2),
                        style = style,
                        color = textColor.withAlpha(alpha),
                        maxLines = 1,
                    )
                }

                icon != null -> {
                    Picture(
                        modifier = Modifier.size(iconSize),
                        image = icon,
                        colorFilter = iconTint?.let { ColorFilter.tint(iconTint) },
                        alpha = alpha,
                    )
                }

                image != null -> {
                    // The image fills the whole rounded surface and receives the same alpha, so a
                    // Disabled avatar fades it to 0.2.
                    Picture(
                        modifier = Modifier.fillMaxSize(),
                        image = image,
                        alpha = alpha,
                    )
                }
            }
        }
    }
}
