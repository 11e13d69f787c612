package app.expandable

import android.view.View
import androidx.viewbinding.ViewBinding
import common.Layouts
import databinding.ItemDateBinding
import java.util.Date
import viewitem.BindingItem
import app.phone.DateUtils
import kotlin.text.j_2

class DateItem(private val date: Date) : BindingItem<ItemDateBinding>() {

    override fun createBinding(view: View): ItemDateBinding = ItemDateBinding.bind(view)

    override fun getLayoutId(): Int = Layouts.itemDate

    override fun bindItem(binding: ViewBinding, position: Int) {
        // The cast fails if given a binding other than the type createBinding produces.
        bindDate(binding as ItemDateBinding, position)
    }

    /**
     * Kept from the last bind; reading it before any bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemDateBinding

    fun bindDate(viewBinding: ItemDateBinding, position: Int) {
        binding = viewBinding
        binding.dateText.text = j_2.n(DateUtils.instance.formatWeekdayDateRu(date))
    }

}
