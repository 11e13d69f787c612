/*
 * Ignores null subscriptions; any non-null one makes mainScreenNavigator execute a
 * MainScreenRefreshAction for the fragment.
 */
package ru.brivarix.safety.family.main

import app.family.model.Subscription

internal class MainScreenStateObserver(private val fragment: MainScreenFragment) : (Subscription?) -> Unit {
    override fun invoke(state: Subscription?) {
        if (state == null) return
        fragment.mainScreenNavigator.execute(MainScreenRefreshAction(fragment))
    }
}
