/*
 * Shows an about screen built on a motion layout that animates to an opened state when its view is
 * created. Tapping the badge animates it back to the closed state. A transition listener pops the
 * back stack only once the closed state is reached, so leaving waits for the animation to finish.
 * A lazily built expandable list offers three menu entries: two open fixed web documents and one
 * opens another screen. In debug builds, tapping the image flips a debug-alert flag.
 */
package ru.brivarix.safety.family.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import app.mapui.FeatureToggles
import app.ui.binding.MotionListBinding
import debugsettings.DebugAlert
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import extensions.navigateSafely
import extensions.transitionListener
import app.menu.MenuItem2
import org.koin.android.ext.android.inject
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import res.StringResources
import ru.brivarix.safety.core.fragment.BaseFragment

@StabilityInferred(parameters = 0)
class AboutAppFragment : BaseFragment() {
    override val screenName: String = "about_app_screen"
    private lateinit var binding: MotionListBinding

    /**
     * Resolved through Koin on first access, which happens only from the debug click handler.
     */
    private val debugSettings: DebugAlert by inject()

    /**
     * Every menu entry goes through this helper, so all share the same text color; it can only be
     * called inside an ExpandableBuilder block.
     */
    private fun ExpandableBuilder.addMenuItem(
        iconRes: Int,
        text: String,
        onClick: () -> Unit
    ) {
        item {
            MenuItem2(
                iconRes = iconRes,
                text = text,
                textColorRes = ColorRes2.menuItemText,
                onClick = onClick
            )
        }
    }

    /**
     * Built once per fragment instance on first access in onCreateView, when the fragment is
     * attached and getString works. A recreated view reuses the same adapter.
     */
    private val menuAdapter by lazy {
        ExpandableAdapter {
            // Each entry's click navigates through HelpDirections to a web view with a fixed
            // document address.
            addMenuItem(DrawableRes2.iconOffer, getString(StringResources.offerItemText)) {
                findNavController().navigateSafely(
                    HelpDirections.webViewAction("https://cdn.company.example/documents/app/offer.html")
                )
            }
            addMenuItem(DrawableRes2.iconPrivacyPolicy, getString(StringResources.privacyItemText)) {
                findNavController().navigateSafely(
                    HelpDirections.webViewAction("https://cdn.company.example/documents/app/privacy-policy.html")
                )
            }
            addMenuItem(DrawableRes2.iconOtherApps, getString(StringResources.otherAppsItemText)) {
                findNavController().navigateSafely(HelpDirections.otherAppsAction())
            }
        }
    }

    private fun onBackClick(view: View) {
        // Starts the closing animation instead of navigating; the completion listener set in
        // onCreateView performs the actual pop.
        binding.root.transitionToState(ResourceIds.stateClosed)
    }

    private fun onDebugClick(view: View?) {
        // The toast reads the flag back after the write, so it shows the new value.
        debugSettings.isDebugAlertEnabled = !debugSettings.isDebugAlertEnabled
        Toast.makeText(
            requireContext(), "isDebugAlertEnabled ${debugSettings.isDebugAlertEnabled}", Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = MotionListBinding.inflate(inflater, container, false)
        // Runs on every view creation, so returning to this screen animates it open again.
        binding.root.transitionToState(ResourceIds.stateOpened)

        binding.badge.setOnClickListener(::onBackClick)
        binding.list.adapter = menuAdapter
        binding.root.transitionListener {
            // Leaving the screen once the closing transition has finished
            setOnCompleted { _, id ->
                if (id == ResourceIds.stateClosed) {
                    findNavController().popBackStack()
                }
            }
        }

        // The version caption is filled from a format string with fixed arguments.
        binding.caption.text = getString(StringResources.versionText, "1.26", 889)

        // The listener is attached only when the debug toggle is on; otherwise tapping the image
        // does nothing.
        if (FeatureToggles.isDebug()) {
            binding.image.setOnClickListener {onDebugClick(it)}
        }
        return binding.root
    }
}
