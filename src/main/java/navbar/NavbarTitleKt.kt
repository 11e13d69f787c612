/*
 * Builds two navbar titles: a fixed, centered title with an optional subtitle, and a header title
 * that grows with a scroll progress value above an optional image. In the scrolling one, progress
 * drives the animated font size, the image height, the spacer heights above and below the title,
 * and the spacer widths, which are eased by smoothStepCurve. getIconMaxSize has to run before the
 * scaled image height is computed, because that height starts from its result.
 */
package navbar

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import image.ImageSource
import app.status.Label
import ui.htmltext.TextOverflow2
import theme.AppTheme
import utils.empty

/**
 * Shows the subtitle only when it is non-empty. The title's font size takes the numeric value of
 * NavbarDimens.getNavbarTitleSize() and reads it as sp. Both lines stop at maxWidth and are held
 * to one line with EllipsisEnd overflow.
 */
@Composable
fun StaticNavbarTitle(
    title: String,
    subtitle: String = String.empty(),
    color: Color = AppTheme.colors.primaryText,
    maxWidth : Dp = NavbarDimens.getMaxNavbarTitleWidth(),
    backgroundColor: Color = Color.Transparent,
    subtitleColor: Color = AppTheme.colors.secondaryText,
) {
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .defaultMinSize(minHeight = NavbarDimens.minHeight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title
        Label(
            text = title,
            modifier = Modifier.widthIn(
                min = 0.dp,
                max = maxWidth
            ),
            color = color,
            fontSize = NavbarDimens.getNavbarTitleSize().value.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow2.EllipsisEnd,
            maxLines = 1,
            style = AppTheme.typography.title,
        )

        // Subtitle (optional)

        if (subtitle.isNotEmpty()){
            // The subtitle has its own colour (by default the theme's secondary colour), whatever
            // color the title is given.
            Label(
                text = subtitle,
                modifier = Modifier
                    .widthIn(
                        min = 0.dp,
                        max = maxWidth
                    ),
                color = subtitleColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow2.EllipsisEnd,
                maxLines = 1,
                style = AppTheme.typography.subtitleStyle,
            )
        }
    }
}

/**
 * Progress 0 is the collapsed state: the title is one line at the base size and capped at
 * maxWidth, and larger progress makes the title, image and spacers grow. These pieces are emitted
 * straight into the caller's layout, with no container of their own.
 */
@Composable
fun ScrollableNavbarTitle(
    title: String = String.empty(),
    progress: Float,
    icon: ImageSource? = null,
    iconSize: Float = 258f,
    maxWidth : Dp = NavbarDimens.getMaxNavbarTitleWidth(),
    backgroundColor: Color,
    contentScale: ContentScale? = null
) {

    // The target never drops below the base title size. At progress 0 the factor term is 0dp, so
    // growth starts only once getNavbarSizeFactor() * progress passes the base size, and changes
    // to the target are animated.
    val textSize by animateDpAsState(
        targetValue = max(NavbarDimens.getNavbarTitleSize(), NavbarDimens.getNavbarSizeFactor() * progress),
        label = "Text size",
    )
    val maxIconHeight = getIconMaxSize(icon, iconSize)
    // From here on iconSize is the capped height scaled by progress, for example 258 * 0.5 = 129.
    // The parameter of the same name is only read by getIconMaxSize above.
    val iconSize = (maxIconHeight * progress)

    // This is the gap above the title. With an image it clears the scaled image plus one title
    // height, so the text sits below the picture. Without one it grows linearly, for example 25dp
    // at progress 0.5.
    val globalSpacerHeightStart : Dp =
        if(icon != null){
            NavbarDimens.getNavbarTitleSize() + iconSize.dp
        } else {
            (50 * progress).dp
        }

    val globalSpacerHeightEnd  =
        if(icon != null){
            // With an image the gap below the title is progress itself in dp, so it is 1dp at
            // progress 1.
            progress.dp
        } else {
            (16 * progress).dp
        }


    // Both width spacers use the same eased value. At progress 0.5 the curve gives 0.4, so this
    // spacer is 8dp and the end spacer is 140dp. Both are 0dp at progress 0.
    val globalSpacerWidthStart = smoothStepCurve(value = progress).dp * 20
    val globalSpacerWidthEnd = smoothStepCurve(value = progress).dp * 350


    if(icon != null){
        navbarBackgroundImage(
            height = iconSize.dp,
            image = icon,
            scale = contentScale
        )
    }


    if(title.isNotEmpty()){
        navbarTitleBackground(
            color = backgroundColor,
            verticalPadding = textSize,
            spacerHeight = iconSize.dp
        )

        // The Row centers its whole content, so the much wider end spacer shifts the title toward
        // the start edge as progress rises.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(
                modifier = Modifier.width(globalSpacerWidthStart)
            )

            Column(
                modifier = Modifier.defaultMinSize(minHeight = NavbarDimens.minHeight),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.height(globalSpacerHeightStart))

                // The width cap and the single-line limit apply only at progress 0 or below. Any
                // positive progress lets the title take any width and wrap to as many lines as it
                // needs.
                Label(
                    text = title,
                    modifier = if (progress <= 0f) Modifier
                        .widthIn(
                            min = 0.dp,
                            max = maxWidth,
                        ) else Modifier,
                    fontSize = textSize.value.sp,
                    style = AppTheme.typography.title,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow2.EllipsisEnd,
                    maxLines = if (progress > 0f) Int.MAX_VALUE else 1
                )

                Spacer(Modifier.height(globalSpacerHeightEnd))
            }

            Spacer(
                modifier = Modifier.width(globalSpacerWidthEnd)
            )
        }

    }
}




/**
 * A resource image gives its painter's intrinsic height, cut down to maxSize. A URL image always
 * gets maxSize, since no painter is loaded for it, and null or any other source gets 0. For
 * example, an intrinsic height of 400 with maxSize 258 gives 258, and an intrinsic height of 100
 * gives 100.
 */
@Composable
fun getIconMaxSize(icon: ImageSource? = null, maxSize: Float): Float {
    val intrinsicSize = when (icon) {
        is ImageSource.ResourceSource -> painterResource(icon.resId)
        else -> null
    }

    val height = intrinsicSize?.intrinsicSize?.height ?: 0f

    return when {
        height > maxSize || icon is ImageSource.UrlSource -> maxSize
        else -> height
    }
}



// Piecewise-linear easing over [0, 1]: 0 below the range, 1 above it.
private fun smoothStepCurve(value: Float): Float {
    if (value < 0f) return 0f
    if (value > 1f) return 1f

    // Control points
    val p0 = 0f
    // The control points equal the segment boundaries, so each lerp below picks a point between
    // two neighbouring boundaries.
    val p1 = 0.1f
    val p2 = 0.2f
    val p3 = 0.3f
    val p4 = 0.5f
    val p5 = 1.0f

    // Segment boundaries
    val t0 = 0f
    val t1 = 0.1f
    val t2 = 0.2f
    val t3 = 0.3f
    val t4 = 0.5f
    val t5 = 1.0f

    fun lerp(a: Float, b: Float, t: Float): Float = a * (1 - t) + t * b

    fun segment(t0: Float, t1: Float, p0: Float, p1: Float, t: Float): Float {
        return p0 + (p1 - p0) * (t - t0) / (t1 - t0)
    }

    val t = value.coerceIn(0f, 1f)

    // Each segment's end points are themselves lerped by t, so they move as t moves. Because
    // segment returns its start point at its own start, neighbouring pieces still meet at the
    // boundaries, for example 0.01 from both sides at t = 0.1.
    val point0: Float = lerp(p0, p1, t)
    val point1: Float = lerp(p1, p2, t)
    val point2: Float = lerp(p2, p3, t)
    val point3: Float = lerp(p3, p4, t)
    val point4: Float = lerp(p4, p5, t)

    // Traced values: t = 0.05 gives 0.0025. At t = 0.5 the last branch uses points 0.4 and 0.75
    // and gives 0.4. As t nears 1 the result nears 1, which matches the else branch.
    return when {
        t < t1 -> segment(t0, t1, p0, point0, t)
        t < t2 -> segment(t1, t2, point0, point1, t)
        t < t3 -> segment(t2, t3, point1, point2, t)
        t < t4 -> segment(t3, t4, point2, point3, t)
        t < t5 -> segment(t4, t5, point3, point4, t)
        else -> 1f
    }
}
