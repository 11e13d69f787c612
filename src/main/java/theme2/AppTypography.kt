/*
 * Supplies text styles for the theme: a composition local holding one bold 16 sp style, and a
 * builder that passes five named styles to createAppTypography. Every style here takes its font
 * family from ButtonTypography.getFontFamily(). ProvideLocals installs textStyleHolder into
 * LocalTypography.
 */
package theme2

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import typography.AppTypography
import app.ui.theme.ButtonTypography
import typography.createAppTypography

/**
 * This is a static local, so readers outside any provider get a new holder, and changing the
 * provided value recomposes the whole subtree below it.
 */
val LocalTypography = staticCompositionLocalOf<TextStyleProvider> { textStyleHolder() }

fun textStyleHolder(): TextStyleProvider = object : TextStyleProvider {
    // Built once per holder object; ProvideLocals calls textStyleHolder on every recomposition, so
    // a new object and style are made each time.
    private val textStyle: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ButtonTypography.getFontFamily(),
        letterSpacing = ButtonTypography.toEm(0.5f, 16.sp),
        lineHeight = 20.sp
    )

    override fun getTextStyle(): TextStyle = textStyle
}

/**
 * Body large and body medium share a 17 sp size and a 20 sp line height, and differ only in
 * weight, Normal versus Medium.
 */
fun createTypography(): AppTypography = createAppTypography(
    textHeadlineLarge = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ButtonTypography.getFontFamily(),
        lineHeight = 28.sp
    ),
    textTitleLarge = TextStyle(
        fontSize = 21.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ButtonTypography.getFontFamily(),
        letterSpacing = 0.em,
        lineHeight = 24.sp
    ),
    textBodyLarge = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ButtonTypography.getFontFamily(),
        lineHeight = 20.sp
    ),
    textBodyMedium = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ButtonTypography.getFontFamily(),
        letterSpacing = 0.em,
        lineHeight = 20.sp
    ),
    textBodySmall = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ButtonTypography.getFontFamily(),
        letterSpacing = 0.em,
        lineHeight = 16.sp
    )
)
