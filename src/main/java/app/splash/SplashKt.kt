/*
 * Draws the splash screen as a Surface that fills all available space, with content supplied by
 * SplashComposables.splashScreenContent.
 */
package app.splash

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SplashScreen() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = SplashComposables.splashScreenContent,
    )
}
