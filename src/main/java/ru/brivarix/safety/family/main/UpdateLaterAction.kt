/*
 * Declining the update hides the update banner and shows the static footer button again.
 */
package ru.brivarix.safety.family.main

import android.view.View

internal class UpdateLaterAction(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.staticFooterButton.visibility = View.VISIBLE
        fragment.binding.inAppUpdate.visibility = View.GONE
    }
}
