/*
 * Builds two page compositions out of small composable slot lambdas, passing separate lambdas for
 * the image, title, subtitle and buttons into each Page call. lambda8 fills only the primary
 * button slot, while lambda14 also fills the secondary one. Each page reads its own set of part
 * lambdas from this object when it runs, even where the parts' content matches.
 */
package page

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.status.Level
import app.status.TextButton
import avatar.AvatarConstants
import app.navigation3.ResourceIdsGroupV
import image.ImageSource

internal object PageLambdas {
  /**
   * Emits no UI when invoked; lambda2 and lambda3 behave the same.
   */
  val lambda1: @Composable () -> Unit = {}

  val lambda2: @Composable () -> Unit = {}

  val lambda3: @Composable () -> Unit = {}

  val lambda4: @Composable () -> Unit = {
    PageImage(ImageSource.ResourceSource(AvatarConstants.wave))
  }

  val lambda5: @Composable () -> Unit = {
    PageTitle(stringResource(ResourceIdsGroupV.title))
  }

  val lambda6: @Composable () -> Unit = {
    PageSubtitle(stringResource(ResourceIdsGroupV.subtitle))
  }

  val lambda7: @Composable () -> Unit = {
    TextButton(text = stringResource(ResourceIdsGroupV.buttonText)) { }
  }

  // Page with a primary button only
  val lambda8: @Composable () -> Unit = {
    Page(
      modifier = Modifier,
      image = lambda4,
      title = lambda5,
      subtitle = lambda6,
      primaryButton = lambda7
    )
  }

  val lambda9: @Composable () -> Unit = {
    PageImage(ImageSource.ResourceSource(AvatarConstants.wave))
  }

  val lambda10: @Composable () -> Unit = {
    PageTitle(stringResource(ResourceIdsGroupV.title))
  }

  val lambda11: @Composable () -> Unit = {
    PageSubtitle(stringResource(ResourceIdsGroupV.subtitle))
  }

  val lambda12: @Composable () -> Unit = {
    TextButton(text = stringResource(ResourceIdsGroupV.buttonText)) { }
  }

  /**
   * Shows the same text as lambda12, but level SECONDARY sets it apart from the primary button,
   * which keeps TextButton's default level.
   */
  val lambda13: @Composable () -> Unit = {
    TextButton(text = stringResource(ResourceIdsGroupV.buttonText), level = Level.SECONDARY) { }
  }

  // Page with a primary and a secondary button
  val lambda14: @Composable () -> Unit = {
    Page(
      modifier = Modifier,
      image = lambda9,
      title = lambda10,
      subtitle = lambda11,
      primaryButton = lambda12,
      secondaryButton = lambda13
    )
  }
}
