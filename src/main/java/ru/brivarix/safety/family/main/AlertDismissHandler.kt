/*
 * No-argument callback that moves on through the main screen fragment's mainScreenNavigator.
 */
package ru.brivarix.safety.family.main

internal class AlertDismissHandler(
    private val fragment: MainScreenFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.mainScreenNavigator.navigate()
    }
}
