/*
 * Supplies the composable used as splash content, by default one image drawn from the splash
 * drawable resource.
 */
package app.splash

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.navigation3.R

object SplashComposables {
    /**
     * Declared as a var, so callers can replace this default content with another composable.
     */
    var splashScreenContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.splash),
            contentDescription = "splash screen"
        )
    }
}
