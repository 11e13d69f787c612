/*
 * Scrolls the list to the row for the fragment's pendingSelection and returns that row's view, or
 * null on any failure.
 */
package ru.brivarix.safety.family.user.details

import android.view.View

internal class ChildViewLookup(
    private val fragment: UserDetailsFragment
) : Function0<View?> {

    override fun invoke(): View? {
        return try {
            // If nothing is pending, requireNotNull throws, and the catch turns that into null.
            val index = fragment.adapter.getAdapterPosition(requireNotNull(fragment.pendingSelection))
            fragment.binding.itemsList.scrollToPosition(index)

            fragment.binding.itemsList.findViewHolderForAdapterPosition(index)?.itemView
        } catch (e: Exception) {
            null
        }
    }
}
