/*
 * Navigates from the fragment's nav controller to one fixed destination id through navigateSafely
 * rather than plain navigate.
 */
package ru.brivarix.safety.family.main

import androidx.navigation.fragment.findNavController
import navigation.navigateSafely
import app.navigation3.ResourceIds

class NavigateAction(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.run { findNavController().navigateSafely(ResourceIds.navigationTargetId) }
    }
}
