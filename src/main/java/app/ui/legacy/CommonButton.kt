/*
 * Draws a full-width themed Material button. One Int of bit flags decides whether it is enabled,
 * whether taps reach onClick, and whether a progress indicator replaces the content; the
 * ButtonStateFlags extension functions read each flag. Colors come from a SolidButtonColors, and
 * height, corner radii and indicator metrics come from a ButtonSize. The Button is wrapped in a
 * LocalRippleConfiguration provider so that its ripple uses the button's own color.
 */
package app.ui.legacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.legacy.ButtonStateFlags.isClickable
import app.ui.legacy.ButtonStateFlags.isEnabled
import app.ui.legacy.ButtonStateFlags.isLoading
import app.ui.theme.ButtonSize
import app.ui.theme.LocalButtonSizeSet
import app.ui.theme.LocalButtonsTheme
import app.ui.theme.SolidButtonColors

/**
 * Themed button; [loadingFlags] decide whether it is enabled, clickable or shows a progress indicator.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    size: ButtonSize = LocalButtonSizeSet.current.largeButton(),
    commonButtonColor: SolidButtonColors = LocalButtonsTheme.current.primaryButtonColors(),
    loadingFlags: Int = ButtonStateFlags.DEFAULT,
    elevation: ButtonElevation? = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        disabledElevation = 0.dp
    ),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    val enabled = loadingFlags.isEnabled()
    // Clickable is separate from enabled. A button can look and react as enabled while the onClick
    // wrapper below swallows its taps.
    val clickable = loadingFlags.isClickable()

    val colors: SolidButtonColors = commonButtonColor
    val backgroundColor = colors.backgroundColor(enabled)
    val contentColor = colors.contentColor(enabled)
    // backgroundColor is a State, so its value is read here. A transparent background always gets
    // zero elevation, overriding any non-zero elevation the caller passed, so no shadow appears
    // under an invisible surface.
    val finalElevation = if (backgroundColor.value == Color.Transparent) {
        ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        )
    } else elevation

    // All four ripple alphas are 1f, so the ripple is drawn at full opacity in the colors' current
    // color instead of using theme-derived alphas.
    val rippleConfiguration = RippleConfiguration(
        color = colors.getCurrentColor(),
        rippleAlpha = RippleAlpha(1f, 1f, 1f, 1f)
    )

    // Each corner takes its own radius from the size, so asymmetric shapes are possible.
    val shape = with(size.getCornerRadius()) {
        RoundedCornerShape(
            topStart = getTopStart(),
            topEnd = getTopEnd(),
            bottomEnd = getBottomEnd(),
            bottomStart = getBottomStart()
        )
    }

    CompositionLocalProvider(
        LocalRippleConfiguration provides rippleConfiguration
    ) {
        // Height and full width are applied first and the caller's modifier is chained after them.
        Button(
            modifier = Modifier
                .height(size.getHeight())
                .fillMaxWidth()
                .then(modifier),
            enabled = enabled,
            onClick = { if (clickable) onClick() },
            elevation = finalElevation,
            shape = shape,
            colors = commonButtonColor,
            content = {
                if (loadingFlags.isLoading()) {
                    // The spinner reuses the size's padding values: start padding becomes its
                    // diameter and end padding its stroke width. It is tinted with the
                    // enabled-dependent content color.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(size.getPaddingStartValue()),
                        color = contentColor.value,
                        strokeWidth = size.getPaddingEndValue()
                    )
                } else {
                    content()
                }
            }
        )
    }
}
