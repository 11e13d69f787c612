package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/**
 * The text styles of the legacy components, from headlines to the tab bar, and the Material
 * [materialTypography] they are used beside; [createAppTypography] builds one.
 */
interface AppTypography {
    val headline1Semibold: TextStyle
    val headline1Regular: TextStyle
    val headline2Bold: TextStyle
    val headline2Semibold: TextStyle
    val headline3Bold: TextStyle
    val headline3Semibold: TextStyle
    val titleBold: TextStyle
    val titleSemibold: TextStyle
    val titleRegular: TextStyle
    val titleEyebrowSemibold: TextStyle
    val bodyBold: TextStyle
    val bodySemibold: TextStyle
    val bodyRegular: TextStyle
    val bodyParagraphSemibold: TextStyle
    val bodyParagraphRegular: TextStyle
    val footnoteSemibold: TextStyle
    val footnoteRegular: TextStyle
    val captionSemibold: TextStyle
    val captionRegular: TextStyle
    val otherTabBar: TextStyle
    val materialTypography: Typography
}
