/*
 * A static screen that shows one string resource with tappable links and a close button that
 * navigates up. Its root is padded at top and bottom by the system bar insets.
 */
package ru.brivarix.safety.family.settings.help

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.ui.binding.ImageTextBinding2
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import view.applyInsetsListener
import view.applyPadding

class OtherAppsFragment : BaseFragment() {
    private lateinit var binding: ImageTextBinding2
    override val screenName = "other_apps_screen"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageTextBinding2.inflate(inflater, container, false)

        binding.closeButton.setOnClickListener { onBackClick() }
        binding.titleText.setText(R.string.otherAppsText)

        // LinkMovementMethod lets link spans in the text respond to taps. Without it the links are
        // drawn but do nothing when tapped.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

        // Pads the root at both top and bottom by the system bar insets, unlike the help list,
        // which pads only its bottom. The insets are returned unchanged.
        binding.root.applyInsetsListener { view, insets, _ ->
            val insetsBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.applyPadding(
                top = insetsBars.top,
                bottom = insetsBars.bottom
            )
            insets
        }

        return binding.root
    }

    /**
     * Returns to the previous destination without any transition.
     */
    private fun onBackClick() {
        findNavController().navigateUp()
    }
}
