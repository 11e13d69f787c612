/*
 * Looks up, on each call, the back stack entry of the fixed destination in the fragment's nav
 * controller, which throws IllegalArgumentException if that destination is not on the stack.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class BackStackEntryProvider(
    private val fragment: Fragment,
    private val destinationId: Int,
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        val navController = fragment.findNavController()
        return navController.getBackStackEntry(destinationId)
    }
}
