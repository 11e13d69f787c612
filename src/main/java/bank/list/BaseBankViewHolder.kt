/*
 * Common base type for the bank list's view holders.
 */
package bank.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
