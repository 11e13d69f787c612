/*
 * Sets up a confirmation screen on a progress-frame layout and records an invitation-sent
 * analytics event. onCreateView inflates the binding, pads it by the bottom system-bar inset and
 * fills the default texts. It then hands off to the subclass's initViews and finishes with the
 * image and group visibility. onResume shows the keyboard once the view is attached to a window.
 */
package ru.brivarix.safety.family.core.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import app.ui.binding.ProgressFrameBinding
import app.invitation.InvitationAnalytics
import org.koin.android.ext.android.inject
import res.R
import ru.brivarix.safety.core.fragment.BaseFragment
import view.applyInsetsListener
import view.updatePadding

@StabilityInferred(parameters = 0)
abstract class BaseConfirmSendFragment : BaseFragment() {
    /**
     * Resolved through Koin on first access, which happens in onCreateView.
     */
    private val analytics: InvitationAnalytics by inject()

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException; subclasses can read it but not replace it.
     */
    lateinit var binding: ProgressFrameBinding
        private set

    /**
     * The two flags apply separately, and removeVisible defaults to false, so a call with only
     * visible = true shows the group but still hides the image button.
     */
    private fun toggleChosenAdminGroupVisibility(visible: Boolean, removeVisible: Boolean = false) {
        binding.group.isVisible = visible
        binding.imageButton.isVisible = removeVisible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProgressFrameBinding.inflate(inflater, container, false)

        binding.root.applyInsetsListener(BottomInsetsListener())

        binding.textView6.text = getString(R.string.confirm_add_in_family_header)
        binding.button.text = getString(R.string.confirm_add_in_family_footer_btn)
        binding.textView3.text = getString(R.string.confirm_add_in_family_progress_text)
        binding.textView3.isVisible = true
        // Only the progress text is shown by default; textView4 stays hidden unless a subclass
        // shows it.
        binding.textView4.isVisible = false

        // Runs after the default texts are set, so a subclass can overwrite them, but before
        // imageView3's image and the group hiding, so those two settings win over anything
        // initViews does to them.
        initViews()

        binding.imageView3.setImageResource(R.drawable.ellipse_upper_l)

        toggleChosenAdminGroupVisibility(false)
        // Called on every onCreateView, so recreating the view, for example on return from the
        // back stack, records the event again.
        analytics.trackInvitationSent()
        return binding.root
    }

    // Pads the content by the bottom system bar inset
    private inner class BottomInsetsListener : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
        override fun invoke(
            view: View,
            windowInsets: WindowInsetsCompat,
            initialState: Rect
        ): WindowInsetsCompat {
            val insetsCompat =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only bottom padding changes, to the current system-bar inset; initialState is
            // ignored, so any bottom padding from the layout is replaced.
            view.updatePadding(bottom = insetsCompat.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets
        }
    }

    override fun onResume() {
        super.onResume()
        // windowToken is null while the view is detached, and then no keyboard is requested.
        binding.root.windowToken?.let { token ->
            showKeyboard(token)
        }
    }

    override val screenName: String = "confirm_send_popup"

    protected abstract fun initViews()
}
