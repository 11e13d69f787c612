/*
 * Shows BankDictionary entries in a RecyclerView, comparing each new list to the old one through
 * BankDiffCallback. onCreateViewHolder inflates the row layout and wraps it in a BankViewHolder
 * that keeps a reference back to this adapter. onBindViewHolder reads the bank through that
 * reference and fills in the name and logo. Taps are passed by the holder to onBankClickListener.
 */
package bank.list

import android.graphics.Color
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.presentation.banks.BankItemClickHandler
import app.resources.Layouts
import app.style.BadgeStyle
import app.style.LetterDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import sbp.payments.sdk.entity.BankDictionary

internal class BankListAdapter(
    val onBankClickListener: BankItemClickHandler
) : ListAdapter<BankDictionary, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(BankDiffCallback()).build()
) {

    /**
     * BankViewHolder uses this too, so binding and clicks read the same current list.
     */
    fun getBankAt(position: Int): BankDictionary? = getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            Layouts.bankItem,
            parent,
            false
        )

        return BankViewHolder(adapter = this, itemView = view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only BankViewHolder rows are bound; any other holder type is left untouched.
        when (holder) {
            is BankViewHolder -> holder.adapter.getBankAt(position)
                .let { bank ->
                    if (bank != null) {
                        holder.nameView.text = bank.bankName

                        // first() throws NoSuchElementException on an empty bankName; for the name
                        // "Kestrel" the badge text is "K".
                        val bankFirstLetter = bank.bankName.first()

                        // The same letter badge serves as both drawables passed to Glide below
                        val letterDrawable = LetterDrawable(
                            badgeStyle = BadgeStyle().apply {
                                shape = RectShape()
                                color = Color.RED
                                text = bankFirstLetter.toString()
                            }
                        )

                        // The letter badge shows while the logo loads and stays if loading fails;
                        // the logo is cropped first, then rounded with logoSize pixels as the
                        // corner radius.
                        holder.logoView.let { logoView ->
                            Glide.with(logoView)
                                .load(bank.logoURL)
                                .placeholder(letterDrawable)
                                .error(letterDrawable)
                                .transform(CenterCrop(), RoundedCorners(holder.logoSize))
                                .into(logoView)
                        }
                    }
                }
        }
    }

}
