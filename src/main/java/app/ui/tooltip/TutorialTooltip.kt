/*
 * Renders a tutorial tooltip card: a rounded, padded box holding an icon beside a title and
 * subtitle, with a row below pairing a counter label and an inline button. TutorialTooltip builds
 * the layout and hands the text to the private CellText, which drops whichever line is empty. A
 * close icon is layered over the card's top-right corner only when a close callback is supplied
 * and showButton is true. All colours and typography come from AppTheme.
 */
package app.ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import app.status.Label
import app.status.InlineButton
import app.status.Picture
import image.ImageSource
import theme.AppTheme
import ui.base.VerticalSpacer
import ui.base.colorAnimation
import uikit.utils.noRippleClickable

@Composable
fun TutorialTooltip(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    counterText: String ,
    icon: ImageSource ,
    buttonText: String ,
    showButton: Boolean,
    onClose: (() -> Unit)? = null ,
    onButtonClick: () -> Unit = {}
) {
    // Box stacks its children in order, so the close icon declared after the Row is drawn on top
    // of the content rather than beside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.tooltipBackground)
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier
        )   {
            // weight(1f) lets the column fill the Row's width; it is the Row's only child.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                )
                {
                    // Padding is applied after clip and background, so the image sits 4dp inside
                    // the 40dp tinted circle, leaving a 32dp image area.
                    Picture(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(AppTheme.colors.iconBackground)
                            .padding(4.dp),
                        image = icon
                    )
                    // weight(1f) gives the text the width left after the 40dp icon and the 16dp
                    // gap, and align overrides the Row's Top alignment so short text is centred
                    // against the icon.
                    CellText(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        title = title,
                        subtitle = subtitle
                    )
                }
                // SpaceBetween pushes the counter to the start edge and the button to the end edge
                // of the full-width row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                )
                {
                    Label(
                        text = counterText,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption
                    )
                    // This button is not gated by showButton, so it is rendered in every case.
                    InlineButton(
                        text = buttonText,
                        color = AppTheme.colors.accent,
                        onClick = onButtonClick
                    )
            }
            }
        }

        // Both conditions must hold: a null onClose hides the icon even when showButton is true,
        // and showButton false hides it even with a callback.
        if (onClose != null && showButton) {
            Picture(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable(onClose),
                image = ImageSource.Resource(AppTheme.icons.close),
                colorFilter = ColorFilter.tint(AppTheme.colors.textSecondary)
            )
        }
    }
}

/**
 * Lays out up to two text lines, skipping any empty string; when both are empty, it emits an empty
 * Column.
 */
@Composable
private fun CellText(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title.isNotEmpty()) {
            val baseStyle = AppTheme.typography.title
            Label(
                text = title,
                color = colorAnimation(
                    targetColor = AppTheme.colors.textPrimary,
                    durationMillis = 300,
                ),
                style = baseStyle
            )
        }

        // Gap only when both lines are shown
        if (title.isNotEmpty() && subtitle.isNotEmpty()) {
            VerticalSpacer(4)
        }

        if (subtitle.isNotEmpty()) {
            val currentStyle = AppTheme.typography.body

            // onTextLayout is forwarded only to the subtitle. TutorialTooltip never passes one, so
            // there it stays the default no-op.
            Label(
                text = subtitle,
                color = colorAnimation(
                    targetColor = AppTheme.colors.textSecondary,
                    durationMillis = 300,
                ),
                style = currentStyle,
                onTextLayout = onTextLayout
            )
        }
    }
}
