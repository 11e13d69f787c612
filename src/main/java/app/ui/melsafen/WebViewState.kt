/*
 * Keeps the requested url fixed, while currentUrl and isLoading live in Compose state, so readers
 * recompose when the WebViewClient callbacks change them.
 */
package app.ui.melsafen

import androidx.compose.runtime.mutableStateOf

class WebViewState(
  initialUrl: String
) {

  val url: String = initialUrl

  private val urlState = mutableStateOf(initialUrl)
  private val loadingState = mutableStateOf(false)

  var currentUrl: String
    get() = urlState.value
    set(value) {
      urlState.value = value
    }

  var isLoading: Boolean
    get() = loadingState.value
    set(value) {
      loadingState.value = value
    }
}
