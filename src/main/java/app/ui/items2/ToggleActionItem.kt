/*
 * A Groupie list row with one action button whose enabled state comes from a mutable flag, which
 * is read only in bind.
 */
package app.ui.items2

import android.view.View
import app.navigation3.R
import app.ui.binding.ActionButtonBinding
import com.xwray.groupie.viewbinding.BindableItem

class ToggleActionItem(
    enabled: Boolean = true,
    private val onClick: () -> Unit
) : BindableItem<ActionButtonBinding>() {
    private var enabled: Boolean = true
    init {
        this.enabled = enabled
    }
    override fun initializeViewBinding(view: View): ActionButtonBinding =
        ActionButtonBinding.bind(view)

    override fun getLayout(): Int = R.layout.action_button

    override fun bind(viewBinding: ActionButtonBinding, position: Int) {
        viewBinding.actionButton.isEnabled = enabled
        viewBinding.actionButton.setOnClickListener {
            onClick()
        }
    }

    /**
     * Changing the flag does not touch a bound view; the button shows the new state only after the
     * row is bound again.
     */
    fun setEnabled(enabled: Boolean){
        this.enabled = enabled
    }
}
