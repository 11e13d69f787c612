/*
 * LabelView is a view that reads its XML attributes into Compose state fields and draws them in
 * Content as either a plain Label or a BasicSpannableLabel. The constructor fills the fields once
 * from the styled attributes. Because every field is backed by mutableStateOf, any later
 * assignment, whether direct or through the setter methods, recomposes Content. Content resolves
 * the colour resource and the text style at draw time. The text style is taken from style first,
 * then from textAppearance(), then from mapStyle(styleId).
 */
package ru.brivarix.uikit.melsafen.components.label

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import avatar.ColorTags
import avatar.LabelStyleable
import avatar.StyleTags
import app.status.Label
import androidx.compose.ui.graphics.Color
import theme.AppTheme
import ui.htmltext.BasicSpannableLabel
import theme.MelsafenTheme
import ui.htmltext.TextOverflow2
import utils.asZero
import utils.emptyString

class LabelView : StyledTextView {
    /**
     * Typed as Modifier.Companion, so the only value it can hold is the empty Modifier itself;
     * Content chains semantics, and on the plain path wrapContentHeight, onto it.
     */
    var modifier: Modifier.Companion by mutableStateOf(Modifier)

    /**
     * Rendered only while textSpan is empty; it is also the accessibility fallback on both paths
     * and the argument given to onClick.
     */
    var text: String by mutableStateOf(String.emptyString())

    /**
     * The empty default keeps Content on the plain Label path; any non-empty span switches
     * rendering to BasicSpannableLabel.
     */
    var textSpan: Spannable by mutableStateOf(SpannableString(""))

    /**
     * Null hides the label from accessibility; a blank value, including the empty default, falls
     * back to text; anything else is announced as is.
     */
    var labelContentDescription: String? by mutableStateOf(String.emptyString())

    var maxLines: Int by mutableStateOf(Int.MAX_VALUE)

    /**
     * Holds a colour resource id, not an ARGB value; an id that context.getColor cannot resolve
     * makes Content throw Resources.NotFoundException.
     */
    var color: Int by mutableStateOf(ColorTags.labelDefault)

    /**
     * Takes precedence over textAppearance() and styleId whenever non-null.
     */
    var style: TextStyle? by mutableStateOf(null)

    /**
     * Consulted only when both style and textAppearance() are null.
     */
    var styleId: Int by mutableStateOf(StyleTags.labelDefault)

    var fontStyle: FontStyle? by mutableStateOf(null)

    var letterSpacing: TextUnit by mutableStateOf(TextUnit.Unspecified)

    var textDecoration: TextDecoration? by mutableStateOf(null)

    var textAlign: TextAlign by mutableStateOf(TextAlign.Unspecified)

    var textVerticalAlign: Alignment.Vertical by mutableStateOf(Alignment.Top)

    var lineHeight: TextUnit by mutableStateOf(TextUnit.Unspecified)

    var overflow: TextOverflow2 by mutableStateOf(TextOverflow2.Clip)

    var softWrap: Boolean by mutableStateOf(true)

    var inlineContent: Map<String, InlineTextContent> by mutableStateOf(mapOf())

    var onTextLayout: (TextLayoutResult) -> Unit by mutableStateOf({ })

    /**
     * Only the plain Label path wires this; it receives text, not textSpan.
     */
    var onClick: (String) -> Unit by mutableStateOf({ })

    @JvmOverloads
    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Both style arguments here are 0, so defStyleAttr only reaches the superclass. Several
        // defaults below differ from the field initialisers, so a view built this way never has a
        // null fontStyle or textDecoration, and its textAlign is Left rather than Unspecified.
        context.obtainStyledAttributes(
            attrs,
            LabelStyleable.LabelView,
            0,
            0
        ).apply {
            // The resource id is stored as-is and turned into a color only in Content, through
            // context.getColor.
            color = getResourceId(
                LabelStyleable.LabelView_color,
                ColorTags.labelDefault
            )
            text = getString(LabelStyleable.LabelView_text) ?: String.emptyString()
            softWrap = getBoolean(
                LabelStyleable.LabelView_softWrap,
                true
            )
            maxLines = getInteger(
                LabelStyleable.LabelView_maxLines,
                Int.MAX_VALUE
            )
            // An unset attribute gives FontStyle(0), which is Compose's Normal.
            fontStyle = FontStyle(getInt(
                LabelStyleable.LabelView_fontStyle,
                Int.asZero()
            ))
            // An unset attribute stays Unspecified, so the text style's own letter spacing and
            // line height apply.
            letterSpacing = getDimensionOrUnspecified(LabelStyleable.LabelView_letterSpacing)
            lineHeight = getDimensionOrUnspecified(LabelStyleable.LabelView_lineHeight)
            // 0, or any value other than 1 or 2, gives TextDecoration.None.
            textDecoration = when (getInt(
                LabelStyleable.LabelView_textDecoration,
                Int.asZero()
            )) {
                1 -> TextDecoration.Underline
                2 -> TextDecoration.LineThrough
                else -> TextDecoration.None
            }
            // The default of 1 means an absent attribute gives Left, and so does any value outside
            // 1..6.
            textAlign = when (getInt(
                LabelStyleable.LabelView_textAlign,
                1
            )) {
                1 -> TextAlign.Left
                2 -> TextAlign.Right
                3 -> TextAlign.Center
                4 -> TextAlign.Justify
                5 -> TextAlign.Start
                6 -> TextAlign.End
                else -> TextAlign.Left
            }
            // Any value outside 1..3 falls back to Top, the same as an absent attribute.
            textVerticalAlign = when (getInt(
                LabelStyleable.LabelView_textVerticalAlign,
                1
            )) {
                1 -> Alignment.Top
                2 -> Alignment.CenterVertically
                3 -> Alignment.Bottom
                else -> Alignment.Top
            }

            // With 0 the overflow keeps its Clip initialiser, 1 gives a middle ellipsis, and every
            // other value, for example 2 or 7, gives an end ellipsis.
            val noOverflow = 0

            when (getInt(
                LabelStyleable.LabelView_textOverflow,
                noOverflow
            )) {
                noOverflow -> {}
                1 -> overflow = TextOverflow2.EllipsisMiddle
                else -> overflow = TextOverflow2.EllipsisEnd
            }

            // Returns the TypedArray to the framework; it must come after the last read, because
            // the array must not be used once recycled.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        // Copied into a local val because a delegated property cannot be smart-cast, and the null
        // and isBlank checks inside the semantics lambdas need the cast.
        val contentDescription = labelContentDescription

        MelsafenTheme {
            // The span decides the path: an empty span renders text with the plain Label, and a
            // non-empty span renders the span with BasicSpannableLabel.
            if (textSpan.isEmpty()) {
                Label(
                    text = text,
                    modifier = if (contentDescription == null) {
                        // clearAndSetSemantics with an empty block removes this node and its
                        // children from the accessibility tree.
                        modifier.clearAndSetSemantics { }
                    } else {
                        modifier.semantics {
                            // For example, a description of "" or "  " makes the screen reader
                            // read text; on the spannable path that is still the plain text field,
                            // not the span.
                            this.contentDescription = if (contentDescription.isBlank()) text else contentDescription
                        }
                    }.wrapContentHeight(textVerticalAlign),
                    color = Color(context.getColor(color)),
                    fontStyle = fontStyle,
                    letterSpacing = letterSpacing,
                    textDecoration = textDecoration,
                    textAlign = textAlign,
                    lineHeight = lineHeight,
                    overflow = overflow,
                    softWrap = softWrap,
                    maxLines = maxLines,
                    inlineContent = this@LabelView.inlineContent,
                    onTextLayout = onTextLayout,
                    textStyle = style ?: textAppearance() ?: mapStyle(styleId),
                    onClick = { onClick(text) },
                )
            } else
                BasicSpannableLabel(
                    text = textSpan,
                    modifier = if (contentDescription == null) {
                        // The spannable path applies the same semantics rule but adds no
                        // wrapContentHeight and passes neither inlineContent nor onClick, so
                        // textVerticalAlign and the click action have no effect here.
                        modifier.clearAndSetSemantics { }
                    } else {
                        modifier.semantics {
                            this.contentDescription = if (contentDescription.isBlank()) text else contentDescription
                        }
                    },
                    primaryColor = Color(context.getColor(color)),
                    fontStyle = fontStyle,
                    letterSpacing = letterSpacing,
                    textDecoration = textDecoration,
                    textAlign = textAlign,
                    lineHeight = lineHeight,
                    overflow = overflow,
                    softWrap = softWrap,
                    maxLines = maxLines,
                    onTextLayout = onTextLayout,
                    style = style ?: textAppearance() ?: mapStyle(styleId),
                    rootView = this@LabelView
                )
        }
    }

    // Dimension attribute as sp, or Unspecified when the attribute is not set
    fun TypedArray.getDimensionOrUnspecified(
        @StyleableRes index: Int
    ): TextUnit {
        // getDimension returns pixels, and dividing by scaledDensity converts them to sp. For
        // example, 16sp at a scaledDensity of 2.0 reads as 32px and gives 16sp.
        val value = getDimension(index, 0F) / resources.displayMetrics.scaledDensity
        // hasValue tells an unset attribute apart from an explicit 0, which would otherwise both
        // come out as 0F.
        val hasValue = hasValue(index)
        return if (hasValue) value.sp else TextUnit.Unspecified
    }

    fun setText(@StringRes textRes: Int) {
        // The string is resolved once, at call time, so a later configuration change does not
        // refresh it.
        text = context.resources.getString(textRes)
    }

    /** Sets the label text; same as assigning [text]. */
    @JvmName("setLabelText")
    fun setText(value: String) {
        text = value
    }

    /** Sets the text colour from a colour resource id; same as assigning [color]. */
    @JvmName("setLabelColor")
    fun setColor(colorRes: Int) {
        color = colorRes
    }

    /** Sets the horizontal alignment; same as assigning [textAlign]. */
    @JvmName("setLabelTextAlign")
    fun setTextAlign(align: TextAlign) {
        textAlign = align
    }

    /** Sets the action run with the label text when the label is clicked. */
    @JvmName("setLabelOnClick")
    fun setOnClick(action: (String) -> Unit) {
        // The action only fires on the plain Label path, that is, while textSpan is empty.
        onClick = action
    }

    /**
     * The theme text style of a StyleTags style id; ids outside the typography set (such as the
     * default labelDefault) give the theme's body style.
     */
    @Composable
    private fun mapStyle(style: Int): TextStyle = when (style) {
        StyleTags.titleM -> AppTheme.typography.titleM()
        StyleTags.titleS -> AppTheme.typography.titleS()
        StyleTags.headBold -> AppTheme.typography.headBold()
        StyleTags.headMed -> AppTheme.typography.headMed()
        StyleTags.bodyMMed -> AppTheme.typography.bodyMMed()
        StyleTags.bodyMReg -> AppTheme.typography.bodyMReg()
        StyleTags.bodySMed -> AppTheme.typography.bodySMed()
        StyleTags.bodySReg -> AppTheme.typography.bodySReg()
        StyleTags.calloutMed -> AppTheme.typography.calloutMed()
        StyleTags.calloutReg -> AppTheme.typography.calloutReg()
        StyleTags.captionMed -> AppTheme.typography.captionMed()
        StyleTags.captionReg -> AppTheme.typography.captionReg()
        else -> AppTheme.typography.body
    }
}
