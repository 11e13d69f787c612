package imageplugin

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.plugins.ImagePlugin

@Composable
fun Painter.composePainterPlugins(
    imagePlugins: List<Any>,
    imageBitmap: ImageBitmap
): Painter {
    // Entries that are not painter plugins are skipped; each painter plugin wraps the painter the
    // previous one returned, in list order.
    var painter = this
    imagePlugins
        .mapNotNull { it as? ImagePlugin.PainterPlugin }
        .forEach { painter = it.compose(imageBitmap, painter) }
    return painter
}
