/*
 * Adapter row whose button doubles as a loading indicator: the loading flag of the given
 * LoadMoreData decides between a disabled, blank button with visible progress and an enabled
 * button with the load label and hidden progress.
 */
package app.family.ui2

import adapter.BindingItem
import android.view.View
import app.ui.binding.ProgressButtonBinding
import navigation.R
import utils.empty

class LoadingButtonItem(
    private val data: LoadMoreData,
    private val onClick: () -> Unit
) : BindingItem<ProgressButtonBinding>() {

    override fun getLayoutId() = R.layout.progress_button

    override fun createViewBinding(view: View): ProgressButtonBinding {
        return ProgressButtonBinding.bind(view)
    }

    override fun bind(viewBinding: ProgressButtonBinding, position: Int) {
        viewBinding.apply {
            // The listener is attached in both states, but a disabled button ignores taps.
            actionButton.setOnClickListener { onClick() }
            // The flag is read only at bind time, so the row must be rebound before a change in
            // loading shows.
            if (data.loading) {
                actionButton.isEnabled = false
                actionButton.text = String.empty()
                progress.visibility = View.VISIBLE
            } else {
                actionButton.isEnabled = true
                actionButton.text = actionButton.context.getString(
                    R.string.load_action
                )
                progress.visibility = View.GONE
            }
        }
    }
}
