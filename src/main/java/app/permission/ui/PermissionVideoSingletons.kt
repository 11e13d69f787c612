/*
 * Holds one shared composable lambda for an AnimatedVisibilityScope that fills the available space
 * with the DrawableRes2.videoPreview picture from ImageSourceFactory.fromResource, scaled with
 * ContentScale.FillHeight to match the height while keeping its aspect ratio.
 */
package app.permission.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.navigation3.DrawableRes2
import app.status.Picture
import image.ImageSourceFactory

object PermissionVideoSingletons {
    val videoPlayerLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            Picture(Modifier.fillMaxSize(), image = ImageSourceFactory.fromResource(DrawableRes2.videoPreview), contentScale = ContentScale.FillHeight)
        }
}
