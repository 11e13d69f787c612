/*
 * Shows a web page full-screen as a navigation destination, loading the URL passed in the
 * navigation arguments. onCreateView inflates the binding, sets up the WebView, attaches the
 * insets listener and both clients, and only then starts the load. The chrome client and view
 * client both drive the same loading panel from the shared binding. Phone, mail and messenger
 * links go to other apps, other links stay inside this WebView, and the close button pops the back
 * stack.
 */
package ru.brivarix.safety.family.settings.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.mapui.FeatureToggles
import app.ui.binding.WebPanelBinding
import view.applyInsetsListener
import view.applyPadding
import view.configureWebView
import view.setGone
import view.setVisible
import navigation.WebViewFragmentArgs
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment

@StabilityInferred(parameters = 0)
class WebViewFragment : NoBottomBarBaseFragment() {
    override val screenName: String = "web_view_screen"
    private val args: WebViewFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView. The clients read it in their callbacks, so they must be attached
     * after it is inflated.
     */
    private lateinit var binding: WebPanelBinding

    /**
     * Pads the view by the top and bottom system-bar insets so the page is not drawn under the
     * status or navigation bar. The third argument is ignored, and the insets are returned
     * unchanged.
     */
    private object InsetsListener : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
        override fun invoke(v: View, ins: WindowInsetsCompat, sysIco: Rect): WindowInsetsCompat {
            val sysStatusBar = ins.getInsets(WindowInsetsCompat.Type.systemBars())
            v.applyPadding(top = sysStatusBar.top, bottom = sysStatusBar.bottom)
            return ins
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebPanelBinding.inflate(inflater, container, false)
        binding.webView.configureWebView()
        // The page keeps its own font size whatever the system font scale, and is drawn on a
        // hardware layer.
        binding.webView.settings.textZoom = 100
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        binding.root.applyInsetsListener(InsetsListener)

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.loadingPanel.progressBar.progress = newProgress
                binding.loadingPanel.progressText.isVisible = FeatureToggles.isProgressEnabled()
                binding.loadingPanel.progressText.text = newProgress.toString()
                // Progress below 100 keeps the panel shown. For example, 40 shows the text "40",
                // and the text is visible only when the feature toggle is on. At 100 the panel is
                // hidden.
                if (newProgress < 100) {
                    binding.loadingPanel.root.setVisible()
                } else {
                    binding.loadingPanel.root.setGone()
                }
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the panel again when the page finishes, whatever the last progress value
                // was.
                binding.loadingPanel.root.setGone()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returns true for every non-null URL, so the WebView never follows a link by
                // itself. Other links are reloaded into this same view. A null request returns
                // false and keeps the default handling.
                request?.url?.run {
                    // Only tel: is matched as a prefix. The other checks match anywhere in the
                    // URL, so an https link containing "wa.me/" goes to an external app.
                    if (toString().startsWith("tel:")) {
                        try {
                            startActivity(Intent(Intent.ACTION_DIAL, this))
                        } catch (e: ActivityNotFoundException) {
                            // No app on the device can open this link.
                        }
                    } else if (toString().contains("mailto:")
                        || toString().contains("tg:resolve")
                        || toString().contains("whatsapp")
                        || toString().contains("wa.me/")
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, this)
                        try {
                            view?.context?.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // No app on the device can open this link.
                        }
                    } else {
                        view?.loadUrl(this.toString())
                    }
                    return true
                }
                return false
            }
        }
        // This is a static setting, so it turns off contents debugging for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false)

        binding.closeButton.setOnClickListener {
            navigateBack()
        }
        // The load starts only after both clients are attached, so the first page's progress and
        // link events reach them.
        binding.webView.loadUrl(args.url)
        return binding.root
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }
}
