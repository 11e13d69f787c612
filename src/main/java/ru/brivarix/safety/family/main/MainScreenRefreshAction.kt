/*
 * Asks the fragment's view model to refresh, then shows a MainScreenRefreshAlert. That alert
 * shares a boolean holder with this call, starting at true.
 */
package ru.brivarix.safety.family.main

import kotlin.jvm.internal.Ref

internal class MainScreenRefreshAction(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.refresh()
        // Shared with the alert; starts out set
        val isFirstCall = Ref.BooleanRef()
        isFirstCall.element = true
        fragment.showAlert(
            MainScreenRefreshAlert(fragment, isFirstCall)
        )
    }
}
