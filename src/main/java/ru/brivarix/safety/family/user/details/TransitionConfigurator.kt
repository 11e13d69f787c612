/*
 * Attaches a completion listener to a transition builder, giving it a fresh expanded flag and the
 * divider highlight flag.
 */
package ru.brivarix.safety.family.user.details

import app.extensions.TransitionListenerBuilder
import kotlin.jvm.internal.Ref

@Suppress("TooManyFunctions")
internal class TransitionConfigurator(
    private val flag: Boolean,
    private val fragment: UserDetailsFragment
) : Function1<TransitionListenerBuilder, Unit> {

    override fun invoke(builder: TransitionListenerBuilder) {
        configureTransition(builder)
    }

    fun configureTransition(builder: TransitionListenerBuilder) {
        // A new Ref per call means each configured builder starts unexpanded and keeps its own
        // state.
        var expanded = Ref.BooleanRef()
        builder.setOnCompleted(TransitionChangeListener(expanded, flag, fragment))
    }
}
