package imageplugin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import plugin.ImagePluginHandler

@Composable
fun Painter.composePainterPlugins(
    imagePlugins: List<Any>,
    imageBitmap: ImageBitmap
): Painter {
    // Entries that are not ImagePlugin are skipped, and the painter itself is returned unchanged.
    imagePlugins
        .mapNotNull { it as? ImagePlugin }
        .onEach { ImagePluginHandler.handle(it) }
    return this
}
