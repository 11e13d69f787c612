/*
 * Draws a full-screen loading overlay: a translucent surface-colored scrim that swallows taps,
 * with a spinner in the theme's primary color centered on top.
 */
package app.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import app.ui.theme.AppTheme

@Composable
fun LoadingState() {
    // Remembered so the same interaction source survives recomposition instead of a new one being
    // created each time.
    val interactionSource = remember { MutableInteractionSource() }
    // At 0.6 alpha the scrim dims rather than hides what lies beneath, and the box fills all the
    // space its parent allows.
    Box(
        modifier = Modifier
            // No-op click without indication keeps touches from reaching the content underneath
            .clickable(interactionSource = interactionSource, indication = null, onClick = {})
            .background(brush = SolidColor(AppTheme.colors.surface), alpha = 0.6f)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = AppTheme.colors.primary)
    }
}
