package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.status.Picture
import image.ImageSource
import theme.AppTheme
import ui.concept.Divider
import utils.empty

/** How opaque a disabled cell is drawn. */
private const val DISABLED_ALPHA = 0.4f

/**
 * A list row: an optional image, a left title with an optional subtitle under it, and on the
 * right either [rightBody] or a right title and subtitle. A selected cell is tinted with the
 * theme's light layer; a disabled one is faded and ignores taps. [showDivider] draws a line
 * under the row. Empty texts are not drawn. [headerAction] draws a leading slot before the texts;
 * [showRadioButton] draws a trailing radio button that shows [isSelected] and taps as the row.
 */
@Composable
fun CellLayout(
    modifier: Modifier = Modifier,
    leftImage: ImageSource? = null,
    leftImageSize: ComponentSize = ComponentSize.MEDIUM,
    leftImageTint: Color? = null,
    leftTitle: String = String.empty(),
    leftTitleTint: Color = AppTheme.colors.textPrimary,
    leftSubtitle: String = String.empty(),
    rightTitle: String = String.empty(),
    rightSubtitle: String = String.empty(),
    rightSubtitleStrikethrough: Boolean = false,
    rightBody: (@Composable RowScope.() -> Unit)? = null,
    headerAction: (@Composable RowScope.() -> Unit)? = null,
    showRadioButton: Boolean = false,
    showDivider: Boolean = false,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(if (isSelected) Modifier.background(AppTheme.colors.layer10) else Modifier)
            .then(if (onClick != null && isEnabled) Modifier.clickable(onClick = onClick) else Modifier)
            .alpha(if (isEnabled) 1f else DISABLED_ALPHA),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leftImage?.let { image ->
                Picture(
                    modifier = Modifier.size(leftImageSize.sizeDp.dp),
                    image = image,
                    colorFilter = leftImageTint?.let { ColorFilter.tint(it) },
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            headerAction?.let { action ->
                action()
                Spacer(modifier = Modifier.width(12.dp))
            }
            Column(modifier = Modifier.weight(1f)) {
                if (leftTitle.isNotEmpty()) {
                    Text(
                        text = leftTitle,
                        color = leftTitleTint,
                        style = AppTheme.typography.body,
                        maxLines = maxLines,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                if (leftSubtitle.isNotEmpty()) {
                    Text(
                        text = leftSubtitle,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption,
                        maxLines = maxLines,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            if (rightBody != null) {
                Spacer(modifier = Modifier.width(12.dp))
                rightBody()
            } else if (rightTitle.isNotEmpty() || rightSubtitle.isNotEmpty()) {
                Spacer(modifier = Modifier.width(12.dp))
                Column(horizontalAlignment = Alignment.End) {
                    if (rightTitle.isNotEmpty()) {
                        Text(
                            text = rightTitle,
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.body,
                            maxLines = maxLines,
                        )
                    }
                    if (rightSubtitle.isNotEmpty()) {
                        Text(
                            text = rightSubtitle,
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.caption,
                            textDecoration = if (rightSubtitleStrikethrough) TextDecoration.LineThrough else null,
                            maxLines = maxLines,
                        )
                    }
                }
            }
            if (showRadioButton) {
                Spacer(modifier = Modifier.width(12.dp))
                RadioButton(selected = isSelected, onClick = onClick, enabled = isEnabled)
            }
        }
        if (showDivider) {
            Divider(modifier = Modifier.padding(start = 16.dp), thickness = 1.dp)
        }
    }
}

/** A [CellLayout] that leads with [leftImage]. */
@Composable
fun CellWithImage(
    leftImage: ImageSource,
    modifier: Modifier = Modifier,
    leftImageSize: ComponentSize = ComponentSize.MEDIUM,
    leftImageTint: Color? = null,
    leftTitle: String = String.empty(),
    leftTitleTint: Color = AppTheme.colors.textPrimary,
    leftSubtitle: String = String.empty(),
    rightTitle: String = String.empty(),
    rightSubtitle: String = String.empty(),
    showDivider: Boolean = false,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    onClick: (() -> Unit)? = null,
    showRadioButton: Boolean = false,
) = CellLayout(
    modifier = modifier,
    leftImage = leftImage,
    leftImageSize = leftImageSize,
    leftImageTint = leftImageTint,
    leftTitle = leftTitle,
    leftTitleTint = leftTitleTint,
    leftSubtitle = leftSubtitle,
    rightTitle = rightTitle,
    rightSubtitle = rightSubtitle,
    showDivider = showDivider,
    isEnabled = isEnabled,
    isSelected = isSelected,
    maxLines = maxLines,
    onClick = onClick,
    showRadioButton = showRadioButton,
)

/** A [CellLayout] of texts only. */
@Composable
fun CellWithText(
    modifier: Modifier = Modifier,
    leftTitle: String = String.empty(),
    leftSubtitle: String = String.empty(),
    rightTitle: String = String.empty(),
    rightSubtitle: String = String.empty(),
    showDivider: Boolean = false,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    onClick: (() -> Unit)? = null,
) = CellLayout(
    modifier = modifier,
    leftTitle = leftTitle,
    leftSubtitle = leftSubtitle,
    rightTitle = rightTitle,
    rightSubtitle = rightSubtitle,
    showDivider = showDivider,
    isEnabled = isEnabled,
    isSelected = isSelected,
    maxLines = maxLines,
    onClick = onClick,
)

/**
 * The cell [data] describes. With textReverse the right texts are shown on the left and the
 * left texts on the right; rightSubtitleSale strikes the right subtitle through (an old price).
 */
@Composable
fun Cell(data: CellData) = with(data) {
    CellLayout(
        modifier = modifier,
        leftImage = avatar,
        leftImageSize = avatarSize,
        leftTitle = if (textReverse) rightTitle else leftTitle,
        leftSubtitle = if (textReverse) rightSubtitle else leftSubtitle,
        rightTitle = if (textReverse) leftTitle else rightTitle,
        rightSubtitle = if (textReverse) leftSubtitle else rightSubtitle,
        rightSubtitleStrikethrough = rightSubtitleSale,
        showDivider = divider,
        isEnabled = enabled,
        maxLines = maxLines,
        onClick = onClick,
    )
}

/**
 * A row with a leading icon, a title (upper-cased with [titleCapitalization]) and an optional
 * subtitle, and at the end an icon, or a text with a small icon before it. [backgdColor] fills
 * the row; a disabled row is faded.
 */
@Composable
fun CellIcon(
    modifier: Modifier = Modifier,
    leftTitle: String = String.empty(),
    leftSubtitle: String = String.empty(),
    titleCapitalization: Boolean = false,
    enabled: Boolean = true,
    leadingIcon: ImageSource? = null,
    trailingIcon: ImageSource? = null,
    trailingTextIcon: ImageSource? = null,
    trailingText: String = String.empty(),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    backgdColor: Color = Color.Transparent,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgdColor)
            .alpha(if (enabled) 1f else DISABLED_ALPHA)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = verticalAlignment,
        horizontalArrangement = Arrangement.Start,
    ) {
        leadingIcon?.let {
            Picture(modifier = Modifier.size(ComponentSize.SMALL.sizeDp.dp), image = it)
            Spacer(modifier = Modifier.width(12.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            if (leftTitle.isNotEmpty()) {
                Text(
                    text = if (titleCapitalization) leftTitle.uppercase() else leftTitle,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
            if (leftSubtitle.isNotEmpty()) {
                Text(
                    text = leftSubtitle,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption,
                )
            }
        }
        if (trailingText.isNotEmpty()) {
            Spacer(modifier = Modifier.width(12.dp))
            trailingTextIcon?.let {
                Picture(modifier = Modifier.size(16.dp), image = it)
                Spacer(modifier = Modifier.width(4.dp))
            }
            Text(text = trailingText, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body)
        }
        trailingIcon?.let {
            Spacer(modifier = Modifier.width(12.dp))
            Picture(modifier = Modifier.size(ComponentSize.SMALL.sizeDp.dp), image = it)
        }
    }
}

/** A section header row: [leftTitle] in the secondary colour, upper-cased with [titleCapitalization]. */
@Composable
fun CellIconTitle(
    modifier: Modifier = Modifier,
    leftTitle: String,
    titleCapitalization: Boolean = false,
) {
    Text(
        text = if (titleCapitalization) leftTitle.uppercase() else leftTitle,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.caption,
    )
}
