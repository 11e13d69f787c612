/*
 * Renders a collapsible section: a header row with a label and an arrow button, and content shown
 * below it when expanded. The expanded flag is not held here. The caller passes it in and gets the
 * requested next state, always !expanded, through onClick, whether the tap lands on the whole box
 * or on the arrow button. The arrow rotation and the content reveal both take 300 as their timing
 * value. An optional thin divider sits at the bottom edge.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.status.Label
import theme.AppTheme
import ui.base.HorizontalSpacer
import ui.base.VerticalExpansion
import ui.base.rotationAnimation
import ui.concept.Divider
import ui.htmltext.TextOverflow2
import uikit.debounceClickable

@Composable
fun Accordion(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    text: String,
    showDivider: Boolean = false,
    textColor: Color = AppTheme.colors.primary,
    onClick: (Boolean) -> Unit,
    decoration: TextDecoration? = null,
    overflow: TextOverflow2 = TextOverflow2.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = AppTheme.typography.body,
    showRipple: Boolean = true,
    content: @Composable () -> Unit
) {
    // Remembered so the same interaction source is kept across recompositions instead of being
    // recreated on every redraw.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleIndication = ripple(color = AppTheme.colors.primary)
    
    // Option to disable ripple
    val indication = if (showRipple) rippleIndication else null
    
    // Built on the caller's modifier, so the whole box, including the column's padding, is the tap
    // target. A tap requests the opposite state, e.g. false while the section is open.
    val clickableModifier = modifier.debounceClickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = { onClick(!expanded) }
    )
    
    Box(
        modifier = clickableModifier,
        contentAlignment = Alignment.BottomCenter
    ) { 
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp), 
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.Start) { 
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Weight 1f gives the label all the width left after the 20 spacer and the 24dp
                // button. Long text then wraps or clips according to overflow and maxLines instead
                // of pushing the arrow out of the row.
                Label(
                    modifier = Modifier.weight(1f), 
                    text = text,
                    color = textColor,
                    lineHeight = 24.sp,
                    textDecoration = decoration,
                    overflow = overflow,
                    softWrap = softWrap,
                    maxLines = maxLines,
                    onTextLayout = onTextLayout,
                    style = style
                )
                HorizontalSpacer(20)
                // Repeats the box's callback, so tapping the arrow itself requests the same
                // toggle.
                IconButton(
                    onClick = { onClick(!expanded) }, 
                    modifier = Modifier.size(24.dp)) {
                    // Rotates toward 180 degrees when expanded, turning the down arrow upward, and
                    // back to 0 when collapsed. The content description switches with the same
                    // state.
                    Icon(
                        modifier = Modifier.rotate(rotationAnimation(if (expanded) 180f else 0f, 300)),
                        tint = AppTheme.colors.icon,
                        painter = rememberVectorPainter(AppTheme.icons.arrowDown),
                        contentDescription = if (expanded) "Свернуть" else "Развернуть"
                    )
                }
            }
            // Reveals content only while expanded is true. The 8dp top padding separates it from
            // the header row.
            VerticalExpansion(visible = expanded, durationMills = 300, contentPadding = PaddingValues(top = 8.dp), content = content)
        }
        // The box aligns children to BottomCenter, so the divider is placed at the bottom edge
        // inside the column's 16dp bottom padding rather than adding height.
        if(showDivider) {
            Divider(thickness = 0.5.dp)
        }
    }
}
