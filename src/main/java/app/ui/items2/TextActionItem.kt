/*
 * A Groupie list row holding one button whose label comes from a string resource and whose click
 * runs the given callback; bind sets both each time the row is bound.
 */
package app.ui.items2

import android.view.View
import app.navigation3.R
import app.ui.binding.ButtonFrameBinding
import com.xwray.groupie.viewbinding.BindableItem

class TextActionItem(
    private val textRes: Int,
    private val onClick: () -> Unit
) : BindableItem<ButtonFrameBinding>() {
    override fun initializeViewBinding(view: View): ButtonFrameBinding =
        ButtonFrameBinding.bind(view)

    override fun getLayout(): Int = R.layout.button_frame

    override fun bind(viewBinding: ButtonFrameBinding, position: Int) {
        viewBinding.button.setText(textRes)
        viewBinding.button.setOnClickListener { v ->
            onClick()
        }
    }
}
