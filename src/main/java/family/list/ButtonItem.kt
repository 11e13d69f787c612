/*
 * Shows a list row built from the frame_container layout. Tapping its container runs the onClick
 * passed in, and the click listener is set again each time the row is bound.
 */
package family.list

import android.view.View
import app.navigation3.R
import app.ui.binding.FrameContainerBinding
import adapter.BindingItem

class ButtonItem(
    private val onClick: () -> Unit
) : BindingItem<FrameContainerBinding>() {

    /**
     * Takes the tapped View to fit the View.OnClickListener shape, then ignores it.
     */
    private fun handleClick(view: View) {
        onClick()
    }

    override fun createBinding(view: View): FrameContainerBinding = FrameContainerBinding.bind(view)

    override fun getLayoutRes(): Int = R.layout.frame_container

    override fun bindItem(viewBinding: FrameContainerBinding, position: Int) {
        with(viewBinding) {
            containerLayout.setOnClickListener(::handleClick)
        }
    }
}
