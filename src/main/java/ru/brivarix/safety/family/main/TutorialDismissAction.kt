/*
 * Tutorial finish callback that continues through the main screen's mainScreenNavigator.
 */
package ru.brivarix.safety.family.main

internal class TutorialDismissAction(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.mainScreenNavigator.navigate()
    }
}
