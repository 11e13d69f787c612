/*
 * Lets MainActivity ask the shared splash controller to show the splash in the root fragment
 * container.
 */
package ru.brivarix.safety.family.splash

import app.navigation3.ResourceIds
import ru.brivarix.safety.family.MainActivity

fun MainActivity.showSplash() =
    SplashFragment.controller.showSplash(
        fragmentManager = supportFragmentManager,
        containerViewId = ResourceIds.rootFragmentContainer,
    )
