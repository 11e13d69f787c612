/*
 * Holds one shared composable lambda for a RowScope that renders the label "Позже" in white at 17
 * sp with the theme's button typography, so callers reuse a single instance as button content.
 */
package app.permission.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.status.Label
import theme.AppTheme

object PermissionOnboardingSingletons {
    val onboardingButtonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            val style = AppTheme.typography.button
            Label("Позже",
                color = Color.White, fontSize = 17.sp, style = style)
        }
}
