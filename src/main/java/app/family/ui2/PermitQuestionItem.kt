/*
 * Binds a list row that asks for a permission. It shows an optional title, plus an action button,
 * a status view and a subtitle that are visible together only when permitted is true. Clicks on
 * the button and on the subtitle are passed to the two callbacks.
 */
package app.family.ui2

import android.view.View

import adapter.BindingItem

import app.R

import app.ui.binding.ImageTitleBinding

class PermitQuestionItem(private val title: String? = null,
                         private val permitted: Boolean = true,
                         private val onPermitClick: () -> Unit,
                         private val onInvisibleClick: () -> Unit) : BindingItem<ImageTitleBinding>() {

    override fun bindItem(viewBinding: ImageTitleBinding, position: Int) {

        // A null title leaves the view's current text unchanged.
        title?.let {
            viewBinding.title.text = title
        }



        // With permitted false, all three views are GONE, so neither click listener can be reached
        // even though both are still set.
        viewBinding.actionButton.visibility = if(permitted) View.VISIBLE else View.GONE
        viewBinding.actionButton.setOnClickListener {
            onPermitClick()
        }

        viewBinding.status.visibility = if(permitted) View.VISIBLE else View.GONE

        viewBinding.subtitle.visibility = if(permitted) View.VISIBLE else View.GONE
        viewBinding.subtitle.setOnClickListener {
            onInvisibleClick()
        }

    }

    override fun bindView(view: View) = ImageTitleBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.item_permit_question
}
