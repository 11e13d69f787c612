/*
 * Hosts a platform WebView in Compose and mirrors its page events into a WebViewState. A
 * remembered WebViewClient sets currentUrl and isLoading as pages start and finish, calls onError
 * only for failures of state.url, and asks urlFilter about each navigation. WebViewContent creates
 * the view once with that client and loads state.url from its update block.
 */
package app.ui.melsafen

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import timber.log.Timber
import utils.emptyString
import utils.toStringOrEmpty

/**
 * By default no navigation is overridden, so the WebView loads every link itself.
 */
private val DefaultUrlFilter = { _: String -> false }

private val DefaultErrorAction = {}

@Composable
fun WebViewPage(
  modifier: Modifier = Modifier,
  state: WebViewState = rememberWebViewState(),
  onError: () -> Unit = DefaultErrorAction,
  urlFilter: (String) -> Boolean = DefaultUrlFilter
) {
  // remember keeps the client from the first composition, so it holds the state, onError and
  // urlFilter passed then; later values of those parameters are not seen.
  val client = remember {
    object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        state.isLoading = false
      }

      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state.currentUrl = url.orEmpty()
        state.isLoading = true
      }

      override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
      ) {
        super.onReceivedError(view, request, error)
        // Only errors of the initially requested page are reported
        if (request?.url.toStringOrEmpty() == state.url) {
          onError()
          state.isLoading = false
        }
      }

      override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
      ): WebResourceResponse? {
        // Logs each resource request, then returns the default response, so the WebView fetches
        // the resource itself.
        Timber.d(request!!.url.toString())
        return super.shouldInterceptRequest(view, request)
      }

      override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
      ): Boolean {
        Timber.d(request!!.url.toString())
        // Returning true stops the WebView from loading the URL, and false lets it load; for
        // example, a filter that returns true for a "tel:" link keeps that link from opening in
        // the page.
        return urlFilter(request.url.toString())
      }
    }
  }
  WebViewContent(
    url = state.url,
    modifier = modifier,
    client = client
  )
}

@Composable
internal fun rememberWebViewState(
  url: String = String.emptyString()
): WebViewState {
  // The url is read only when the state is first remembered; a different url passed on a later
  // composition keeps the old state.
  return remember { WebViewState(url) }
}

@Composable
private fun WebViewContent(
  url: String,
  modifier: Modifier = Modifier,
  client: WebViewClient = WebViewClient(),
  chromeClient: WebChromeClient = WebChromeClient()
) {
  // loadUrl runs in update rather than the factory, so the single WebView built by the factory is
  // given the url after creation and again whenever update runs.
  AndroidView(
    modifier = modifier,
    factory = { context ->
      WebView(context).apply {
        webViewClient = client
        webChromeClient = chromeClient
        settings.apply {
          // JavaScript is on, overview mode with a wide viewport fits wide pages to the view
          // width, and zoom is turned off.
          javaScriptEnabled = true
          loadWithOverviewMode = true
          useWideViewPort = true
          setSupportZoom(false)
        }
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
      }
    },
    update = { view -> view.loadUrl(url) }
  )
}
