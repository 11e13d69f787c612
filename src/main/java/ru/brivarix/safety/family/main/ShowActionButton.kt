/*
 * Makes the main screen's action button visible, then asks the fragment's main view model to
 * refresh.
 */
package ru.brivarix.safety.family.main

import androidx.core.view.isVisible

class ShowActionButton(private val fragment: MainScreenFragment) : () -> Unit {
    fun showActionButton() {
        fragment.binding().actionButton.isVisible = true
        MainScreenFragment.mainViewModel(fragment).refresh()
    }

    override fun invoke() {
        showActionButton()
    }
}
