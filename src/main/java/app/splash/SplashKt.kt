package app.splash

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun Splash() {
    // Fills the whole screen so the splash covers everything behind it.
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = SplashComposables.splashScreenContent,
    )
}
