/*
 * Suspend callback that opens the call dialog for one user id, but only when the fragment's
 * familyLocationViewModel confirms that id.
 */
package ru.brivarix.safety.family.main

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import navigation.navigateSafely

internal class CallDialogCheck(
    private val fragment: MainScreenFragment,
    private val userId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // countUsersWithId yields a Boolean here, and when it is false nothing happens.
        if (fragment.familyLocationViewModel.countUsersWithId(userId)) {
            fragment.findNavController()
                .navigateSafely(MainNavDirections.actionCallDialog(userId, true))
        }
    }
}
