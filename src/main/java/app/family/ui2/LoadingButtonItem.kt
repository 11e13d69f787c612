package app.family.ui2

import adapter.BindingItem
import android.view.View
import app.ui.binding.ProgressButtonBinding
import navigation.R
import utils.empty

/**
 * Load-more button that swaps its label for a spinner while data.loading is true.
 */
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
            button.setOnClickListener { onClick() }
            // While loading, the button is disabled and blank so taps cannot fire onClick again.
            // Both branches set every field because views are recycled.
            if (data.loading) {
                button.isEnabled = false
                button.text = String.empty()
                progressView.visibility = View.VISIBLE
            } else {
                button.isEnabled = true
                button.text = button.context.getString(
                    R.string.load_action
                )
                progressView.visibility = View.GONE
            }
        }
    }
}
