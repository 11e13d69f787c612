/*
 * Moves the card detail's root layout to one fixed target state each time this no-argument
 * callback runs.
 */
package ru.brivarix.safety.family.main

import app.ui.binding.CardDetailBinding
import app.navigation3.ResourceIds

/**
 * Запускает переход корневого layout к целевому состоянию.
 */
internal class CardTransitionAction(
    private val binding: CardDetailBinding
) : () -> Unit {
    override fun invoke() {
        binding.root.transitionToState(
            ResourceIds.targetState
        )
    }
}
