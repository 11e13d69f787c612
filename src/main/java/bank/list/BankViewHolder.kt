/*
 * Holds one bank row's views and turns a tap on the row into a call to the adapter's click handler
 * with that row's bank.
 */
package bank.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.Dimens
import app.resources.Ids

internal class BankViewHolder(
    val adapter: BankListAdapter,
    itemView: View
) : BaseBankViewHolder(itemView) {

    private inline fun handleClick(adapter: BankListAdapter, holder: BankViewHolder, v: View) {
        val position = holder.adapterPosition
        // adapterPosition is negative while the row is being removed or not yet laid out, so the
        // tap is dropped.
        if (position < 0) return
        adapter.getBankAt(position)
            ?.let { bank -> adapter.onBankClickListener(bank) }
    }

    val logoView: ImageView = itemView.findViewById(Ids.bankLogo)
    val nameView: TextView = itemView.findViewById(Ids.bankName)
    val logoSize = itemView.context.resources.getDimensionPixelSize(Dimens.bankLogoCornerRadius)

    init {
        itemView.setOnClickListener { v -> handleClick(adapter, this, v) }
    }

}
