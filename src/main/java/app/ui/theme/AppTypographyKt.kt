/*
 * Builds the app's set of text styles. createAppTypography supplies a default TextStyle for each
 * named role, then passes everything to buildAppTypography, which wraps the styles in an anonymous
 * AppTypography object. Callers override only the roles they need by named argument, and every
 * other role keeps its default. Because each default style reads the fontFamily parameter, passing
 * a different family restyles all the defaulted roles at once. The returned object holds the given
 * TextStyle references and a Material Typography side by side, so components can read either set.
 */
package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Takes one fully resolved style per role plus a Material Typography, and returns a new
 * AppTypography on each call. Nothing here computes, merges or checks a style, so each property
 * holds exactly the value supplied.
 */
fun buildAppTypography(
    fontFamily: FontFamily,
    headline1Semibold: TextStyle,
    headline1Regular: TextStyle,
    headline2Bold: TextStyle,
    headline2Semibold: TextStyle,
    headline3Bold: TextStyle,
    headline3Semibold: TextStyle,
    titleBold: TextStyle,
    titleSemibold: TextStyle,
    titleRegular: TextStyle,
    titleEyebrowSemibold: TextStyle,
    bodyBold: TextStyle,
    bodySemibold: TextStyle,
    bodyRegular: TextStyle,
    bodyParagraphSemibold: TextStyle,
    bodyParagraphRegular: TextStyle,
    footnoteSemibold: TextStyle,
    footnoteRegular: TextStyle,
    captionSemibold: TextStyle,
    captionRegular: TextStyle,
    otherTabBar: TextStyle,
    materialTypography: Typography
): AppTypography = object : AppTypography {
    // The right-hand name resolves to the enclosing function's parameter, because local names take
    // priority over the object's own members. The parameter and the property must therefore keep
    // identical names, or the right side would point somewhere else.
    override val headline1Semibold = headline1Semibold
    override val headline1Regular = headline1Regular
    override val headline2Bold = headline2Bold
    override val headline2Semibold = headline2Semibold
    override val headline3Bold = headline3Bold
    override val headline3Semibold = headline3Semibold
    override val titleBold = titleBold
    override val titleSemibold = titleSemibold
    override val titleRegular = titleRegular
    override val titleEyebrowSemibold = titleEyebrowSemibold
    override val bodyBold = bodyBold
    override val bodySemibold = bodySemibold
    override val bodyRegular = bodyRegular
    override val bodyParagraphSemibold = bodyParagraphSemibold
    override val bodyParagraphRegular = bodyParagraphRegular
    override val footnoteSemibold = footnoteSemibold
    override val footnoteRegular = footnoteRegular
    override val captionSemibold = captionSemibold
    override val captionRegular = captionRegular
    override val otherTabBar = otherTabBar
    // Passed through unchanged next to the custom roles, so Material components and app-specific
    // text can both be styled from this one object.
    override val materialTypography = materialTypography
}

/**
 * A default parameter may refer to parameters declared before it, so fontFamily, listed first, is
 * in scope for every default TextStyle below. Defaults are evaluated on each call, so each call
 * builds fresh TextStyle instances. Letter spacing is given in em, which is relative to font size:
 * headline2's 0.0166666.em at 30.sp is about 0.5.sp, and otherTabBar's 0.15.em at 10.sp is 1.5.sp.
 * The materialTypography default uses ButtonTypography.getDefaultFontFamily() directly rather than
 * fontFamily, so overriding fontFamily alone leaves it unchanged.
 */
fun createAppTypography(
    fontFamily: FontFamily = ButtonTypography.getDefaultFontFamily(),
    headline1Semibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 36.sp,
        lineHeight = 40.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.em,
    ),
    headline1Regular: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 36.sp,
        lineHeight = 40.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.em,
    ),
    headline2Bold: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 30.sp,
        lineHeight = 36.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0166666.em,
    ),
    headline2Semibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 30.sp,
        lineHeight = 36.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0166666.em,
    ),
    headline3Bold: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 28.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.010416.em,
    ),
    headline3Semibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 24.sp,
        lineHeight = 28.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.010416.em,
    ),
    titleBold: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.025.em,
    ),
    titleSemibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0125.em,
    ),
    titleRegular: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0125.em,
    ),
    titleEyebrowSemibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.125.em,
    ),
    bodyBold: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0625.em,
    ),
    bodySemibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0416.em,
    ),
    bodyRegular: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0416.em,
    ),
    bodyParagraphSemibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.03125.em,
    ),
    bodyParagraphRegular: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.03125.em,
    ),
    footnoteSemibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0535.em,
    ),
    footnoteRegular: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.0535.em,
    ),
    captionSemibold: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.083.em,
    ),
    captionRegular: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.083.em,
    ),
    otherTabBar: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        lineHeight = 12.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.15.em,
    ),
    materialTypography: Typography = Typography(ButtonTypography.getDefaultFontFamily()),
): AppTypography {
    // Forwards every argument by name, so the two parameter lists can be ordered differently
    // without mixing up roles. A new role has to be added to both parameter lists and to this
    // call.
    return buildAppTypography(
        fontFamily = fontFamily,
        headline1Semibold = headline1Semibold,
        headline1Regular = headline1Regular,
        headline2Bold = headline2Bold,
        headline2Semibold = headline2Semibold,
        headline3Bold = headline3Bold,
        headline3Semibold = headline3Semibold,
        titleBold = titleBold,
        titleSemibold = titleSemibold,
        titleRegular = titleRegular,
        titleEyebrowSemibold = titleEyebrowSemibold,
        bodyBold = bodyBold,
        bodySemibold = bodySemibold,
        bodyRegular = bodyRegular,
        bodyParagraphSemibold = bodyParagraphSemibold,
        bodyParagraphRegular = bodyParagraphRegular,
        footnoteSemibold = footnoteSemibold,
        footnoteRegular = footnoteRegular,
        captionSemibold = captionSemibold,
        captionRegular = captionRegular,
        otherTabBar = otherTabBar,
        materialTypography = materialTypography,
    )
}
