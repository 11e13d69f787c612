/*
 * Lets DiffUtil match bank entries across list updates and decide which ones changed.
 */
package bank.list

import androidx.recyclerview.widget.DiffUtil
import sbp.payments.sdk.entity.BankDictionary

class BankDiffCallback : DiffUtil.ItemCallback<BankDictionary>() {
    override fun areItemsTheSame(oldItem: BankDictionary, newItem: BankDictionary): Boolean {
        // The same dboLink means the same row; equals then decides whether it rebinds.
        return oldItem.dboLink == newItem.dboLink
    }

    override fun areContentsTheSame(oldItem: BankDictionary, newItem: BankDictionary): Boolean {
        return oldItem == newItem
    }

}
