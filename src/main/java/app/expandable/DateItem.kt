/*
 * Shows one date as a list row: the item inflates its layout, binds the single-text view and
 * writes the date formatted by DateUtils with its first character title-cased. bindItem is the
 * adapter hook and simply forwards to bindDate.
 */
package app.expandable

import android.view.View
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.SingleTextBinding2
import java.util.Date
import viewitem.BindingItem
import app.phone.DateUtils

class DateItem(private val date: Date) : BindingItem<SingleTextBinding2>() {

    override fun createBinding(view: View): SingleTextBinding2 = SingleTextBinding2.bind(view)

    override fun getLayoutId(): Int = ResourceIdsGroupR.itemDate

    override fun bindItem(viewBinding: SingleTextBinding2, position: Int) {
        bindDate(viewBinding, position)
    }

    private lateinit var binding: SingleTextBinding2

    fun bindDate(viewBinding: SingleTextBinding2, position: Int) {
        binding = viewBinding
        binding.textView.text = DateUtils.instance.formatWeekdayDateRu(date).replaceFirstChar { it.titlecase() }
    }

}
