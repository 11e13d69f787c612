/*
 * Runs the main screen's startup steps in a fixed order. It starts the retry handler, loads family
 * data behind a loading indicator, and then sets up the map, listeners, navigation and the rest of
 * the UI.
 */
package ru.brivarix.safety.family.main

internal class SetupCoroutine(
    val fragment: MainScreenFragment,
    val actions: MainScreenFragment.MainActions
) {
    suspend fun run() {
        fragment.getRetryHandler().start()
        actions.showLoading()
        actions.loadFamily()
        fragment.onDataLoaded()
        actions.hideLoading()
        // Map and UI setup begin only after loading has finished and the indicator is hidden.
        actions.setupMap(fragment.requireContext())
        actions.setupListeners()
        actions.setupBottomNavigation()
        actions.setupInAppUpdate()
        actions.setupBackButton()
        actions.setupMenu()
        actions.setupInitialPlace()
    }
}
