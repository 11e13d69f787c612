/*
 * Lays out a modal screen as a column: ModalHeader with the optional title, then a full-size
 * Surface that hosts the caller's content.
 */
package app.ui.melsafen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.LocalAppColors
import ui.components.dialog.ModalHeader

@Composable
fun ModalPage(
  modifier: Modifier = Modifier,
  title: String? = null,
  content: @Composable () -> Unit
) {
  Column(
    modifier = modifier
  ) {
    ModalHeader(title = title)

    // The background comes before the status and navigation bar padding, so the app background
    // colour also fills the inset area while the content is pushed inside it.
    Surface(
      Modifier
        .background(LocalAppColors.current.background)
        .statusBarsPadding()
        .navigationBarsPadding()
        .fillMaxSize()
    ) {
      content()
    }
  }
}
