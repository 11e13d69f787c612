/*
 * Adapter row that inflates an empty frame layout and binds nothing, so it only adds the
 * separation that the layout defines.
 */
package app.family.ui2

import adapter.BindingItem
import android.view.View
import app.ui.binding.EmptyFrameBinding
import navigation.R

class DividerItem : BindingItem<EmptyFrameBinding>() {

    override fun getLayoutId() = R.layout.empty_frame

    override fun createViewBinding(view: View): EmptyFrameBinding {
        return EmptyFrameBinding.bind(view)
    }

    override fun bind(viewBinding: EmptyFrameBinding, position: Int) = Unit
}
