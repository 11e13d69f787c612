/*
 * Shows a card's description only when a Result state arrives, using the result value as its text.
 * Every other state leaves the view as it is.
 */
package ru.brivarix.safety.family.main

import androidx.core.view.isVisible
import app.ui.binding.CardDetailBinding
import app.viewstate.ViewState

class ViewStateObserver(private val binding: CardDetailBinding) : (ViewState<*>) -> Unit {
    fun onStateChanged(it: ViewState<*>) {
        if (it is ViewState.Result<*>) {
            binding.description.isVisible = true
            // A non-CharSequence value makes this cast throw.
            binding.description.text = it.value as CharSequence?
        }
    }

    override fun invoke(it: ViewState<*>) {
        onStateChanged(it)
    }
}
