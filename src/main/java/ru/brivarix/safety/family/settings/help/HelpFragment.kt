/*
 * A help screen: a motion layout that holds a list with a header and two icon rows, which open the
 * FAQ and socials destinations. On creation the layout moves to the shown state. The list's layout
 * stays suppressed until that transition completes, and its bottom padding follows the system bar
 * inset. Tapping the image starts the transition to hidden. When that transition completes, the
 * transition listener pops the back stack, so the screen closes only after the animation ends.
 */
package ru.brivarix.safety.family.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.binding.MotionRecyclerBinding
import app.expandable.ExpandableAdapter
import app.expandable.ExpandableBuilder
import extensions.navigateSafely
import extensions.transitionListener
import app.family.ui.TextHeaderItem
import app.menu.MenuItem2
import navigation.HelpDirections
import resources.Colors
import resources.Drawables
import app.navigation3.ResourceIds
import resources.Strings
import ru.brivarix.safety.core.fragment.BaseFragment
import view.applyInsetsListener
import view.applyPadding

class HelpFragment : BaseFragment() {
    /**
     * Built lazily on first access in onCreateView, when getString can resolve resources. Because
     * it is a fragment property and not a view property, the same adapter is reused if the view is
     * recreated. Items are added in the order header, FAQ, socials.
     */
    private val adapter by lazy {
        ExpandableAdapter {
            addHeader(getString(Strings.helpTitle))

            addIcon(
                drawableRes = Drawables.faq,
                title = getString(Strings.faqTitle)
            ) {
                findNavController().navigateSafely(HelpDirections.faqAction())
            }

            addIcon(
                drawableRes = Drawables.socials,
                title = getString(Strings.socialsTitle)
            ) {
                findNavController().navigateSafely(HelpDirections.socialsAction())
            }
        }
    }

    private lateinit var helpFragmentBinding: MotionRecyclerBinding
    /**
     * Fixed identifier that this fragment exposes to BaseFragment.
     */
    override val screenName = "help_screen"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        helpFragmentBinding = MotionRecyclerBinding.inflate(inflater, container, false)

        helpFragmentBinding.root.transitionToState(ResourceIds.shown)

        helpFragmentBinding.imageView.setOnClickListener { onImageClick() }

        helpFragmentBinding.topView.isVisible = true

        helpFragmentBinding.recyclerView.adapter = adapter

        // Only the bottom padding is set, to the system bars' bottom inset. The insets are
        // returned unchanged.
        helpFragmentBinding.recyclerView.applyInsetsListener { _, insets, _ ->
            val insetsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            helpFragmentBinding.recyclerView.applyPadding(
                bottom = insetsBottom
            )
            insets
        }

        // The list stays frozen until the opening transition has finished
        helpFragmentBinding.recyclerView.suppressLayout(true)
        // Only completed transitions are handled. Reaching shown unfreezes the list, reaching
        // hidden, which is started by onImageClick, leaves the screen, and any other state is
        // ignored.
        helpFragmentBinding.root.transitionListener {
            setOnCompleted { _, currentId ->
                if (currentId == ResourceIds.shown) {
                    helpFragmentBinding.recyclerView.suppressLayout(false)
                } else if (currentId == ResourceIds.hidden) {
                    findNavController().popBackStack()
                }
            }
        }

        return helpFragmentBinding.root
    }

    /**
     * Wraps the text in a TextHeaderItem and adds it to the builder.
     */
    private fun ExpandableBuilder.addHeader(
        text: String
    ) {
        item { TextHeaderItem(text) }
    }

    private fun ExpandableBuilder.addIcon(
        drawableRes: Int,
        title: String,
        onClick: () -> Unit
    ) {
        item {
            // Every icon row passes Colors.icon and the trailing true flag, so only the drawable,
            // the title and the click action differ between rows.
            MenuItem2(drawableRes, title, Colors.icon, onClick, true)
        }
    }

    private fun onImageClick() {
        // Starts the hide animation. The back stack is popped later, when the listener set in
        // onCreateView sees hidden completed.
        helpFragmentBinding.root.transitionToState(ResourceIds.hidden)
    }
}
