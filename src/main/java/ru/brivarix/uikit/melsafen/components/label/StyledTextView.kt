/*
 * Reads a text-style attribute from XML into a typography style once, at construction, and keeps
 * it in Compose state so subclasses can resolve it to a theme text style while composing. The init
 * block maps the attribute's integer to a TypographyStyle. textAppearance then maps that style to
 * the matching AppTheme.typography call.
 */
package ru.brivarix.uikit.melsafen.components.label

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ru.brivarix.uikit.R
import theme.AppTheme
import melsafen.label.TypographyStyle
import ui.base.BaseComposeView

abstract class StyledTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseComposeView(context, attrs, defStyleAttr) {
    /**
     * Held in Compose state so composables that read it through textAppearance recompose when it
     * changes; init assigns it, and the else branch of textAppearance covers the null case.
     */
    private var textStyle by mutableStateOf<TypographyStyle?>(null)

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.StyledTextView, 0, 0
        )

        // A missing attribute defaults to index 7, which gives BodySReg. Any value outside 0 to 11
        // also falls back to BodySReg through the else branch.
        textStyle = when (typedArray.getInt(
            R.styleable.StyledTextView_textStyle,
            7
        )) {
            0 -> TypographyStyle.TitleM
            1 -> TypographyStyle.TitleS
            2 -> TypographyStyle.HeadBold
            3 -> TypographyStyle.HeadMed

            4 -> TypographyStyle.BodyMMed
            5 -> TypographyStyle.BodyMReg

            6 -> TypographyStyle.BodySMed
            7 -> TypographyStyle.BodySReg

            8 -> TypographyStyle.CalloutMed
            9 -> TypographyStyle.CalloutReg

            10 -> TypographyStyle.CaptionMed
            11 -> TypographyStyle.CaptionReg

            else -> TypographyStyle.BodySReg
        }

        // Releases the TypedArray after the last read, so no attribute reads may follow this call.
        typedArray.recycle()
    }

    /**
     * Must be called from composition because it reads AppTheme.typography; it returns null when
     * textStyle is null.
     */
    @Composable
    protected fun textAppearance() = when(textStyle) {
        TypographyStyle.TitleM -> AppTheme.typography.titleM()
        TypographyStyle.TitleS -> AppTheme.typography.titleS()
        TypographyStyle.HeadBold -> AppTheme.typography.headBold()
        TypographyStyle.HeadMed -> AppTheme.typography.headMed()
        TypographyStyle.BodyMMed -> AppTheme.typography.bodyMMed()
        TypographyStyle.BodyMReg -> AppTheme.typography.bodyMReg()
        TypographyStyle.BodySMed -> AppTheme.typography.bodySMed()
        TypographyStyle.BodySReg -> AppTheme.typography.bodySReg()
        TypographyStyle.CalloutMed -> AppTheme.typography.calloutMed()
        TypographyStyle.CalloutReg -> AppTheme.typography.calloutReg()
        TypographyStyle.CaptionMed -> AppTheme.typography.captionMed()
        TypographyStyle.CaptionReg -> AppTheme.typography.captionReg()

        else -> null
    }
}
