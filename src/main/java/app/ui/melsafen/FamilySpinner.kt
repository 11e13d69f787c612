/*
 * Shows an indeterminate platform ProgressBar inside Compose, using the progress drawable from
 * AvatarConstants, sized to its content and with consumePointerEventsIf(true) applied to the
 * modifier.
 */
package app.ui.melsafen

import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import avatar.AvatarConstants
import uikit.consumePointerEventsIf

@Composable
fun MelsaFenSpinner(
  modifier: Modifier = Modifier
) {
  val context = LocalContext.current
  AndroidView(
    factory = {
      ProgressBar(context).apply {
        // The drawable is set only in the factory, so it is applied once when the view is created;
        // with no update block, recomposition never reapplies it.
        indeterminateDrawable = AppCompatResources.getDrawable(
          context, AvatarConstants.PROGRESS_DRAWABLE
        )
      }
    },
    modifier = modifier
      .consumePointerEventsIf(true)
      .wrapContentSize()
  )
}
