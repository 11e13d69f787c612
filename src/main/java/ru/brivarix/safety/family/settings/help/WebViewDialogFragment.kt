/*
 * Shows one URL from the navigation arguments in a WebView inside a MotionLayout screen that
 * animates in and out. onCreateView inflates the binding, sets up the WebView, starts the
 * transition to the end state and keeps the close image above the navigation bar through an insets
 * listener. Tapping the close image runs the transition back to the start state. The completion
 * listener pops the back stack only when that start state is reached.
 */
package ru.brivarix.safety.family.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.configureTransitions
import app.extensions.getNavigationBarHeight
import app.navigation3.ResourceIds
import app.ui.binding.WebMotionBinding
import args.WebViewArgs
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.dpToPx
import view.applyInsetsListener
import view.configureWebView

class WebViewDialogFragment : BaseFragment() {
    private val args by navArgs<WebViewArgs>()

    private lateinit var binding: WebMotionBinding

    override val screenName: String = "web_view_popup"

    private fun onCloseClick(view: View) {
        with(binding.root) {
            transitionToState(ResourceIds.idStart)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebMotionBinding.inflate(inflater, container, false)

        // File access is always off in configureWebView; the cache is cleared so each opening
        // loads the document afresh.
        binding.webView.configureWebView(
            domStorageEnabled = true,
        )
        binding.webView.clearCache(true)

        binding.root.apply {
            transitionToState(ResourceIds.idEnd)
            applyInsetsListener { _, insets, _ ->
                getConstraintSet(ResourceIds.idEnd)?.apply {
                    // Only the end-state constraint set is changed, so the margin applies while
                    // the screen is open. If 16.dpToPx() gives 32 and the bar is 48 px, the bottom
                    // margin is 80 px. When getConstraintSet returns null, this step is skipped.
                    val margin = 16.dpToPx()
                    val navigationBar = requireContext().getNavigationBarHeight()
                    setMargin(ResourceIds.idImageClose, ConstraintSet.BOTTOM, navigationBar + margin)
                }

                insets
            }
        }

        // Закрытие: анимация к начальному состоянию, затем возврат назад
        binding.motionImage.setOnClickListener { onCloseClick(it) }
        binding.root.configureTransitions {
            setOnCompleted { _, currentId ->
                if (currentId == ResourceIds.idStart) {
                    findNavController().popBackStack()
                }
            }
        }

        binding.webView.loadUrl(args.url)

        return binding.root
    }
}
