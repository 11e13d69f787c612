package ru.brivarix.safety.family.main

import app.ui.binding.CardDetailBinding
import resources.ResourceIdsE

/**
 * Запускает переход корневого layout к целевому состоянию.
 */
internal class CardTransitionAction(
    private val binding: CardDetailBinding
) : () -> Unit {
    override fun invoke() {
        // Animates from whatever state the layout is currently in.
        binding.root.transitionToState(
            ResourceIdsE.targetState
        )
    }
}
