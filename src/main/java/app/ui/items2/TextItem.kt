/*
 * A Groupie list row that only shows text from a string resource; it has no click handling, and
 * bind sets the text each time the row is bound.
 */
package app.ui.items2

import android.view.View
import androidx.annotation.StringRes
import app.navigation3.R
import app.ui.binding.SingleTextBinding
import com.xwray.groupie.viewbinding.BindableItem

class TextItem(
    @StringRes private val textRes: Int
) : BindableItem<SingleTextBinding>() {
    override fun initializeViewBinding(view: View): SingleTextBinding =
        SingleTextBinding.bind(view)

    override fun getLayout(): Int = R.layout.single_text

    override fun bind(viewBinding: SingleTextBinding, position: Int) {
        viewBinding.text.setText(textRes)
    }
}
