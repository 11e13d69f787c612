/*
 * Picks a scope for ComponentCallbacks; an ActivityCallbacks' delegate is checked first, then a
 * KoinComponent's root scope, else KoinStarterImpl's root scope.
 */
package app.koin.ext

import android.content.ComponentCallbacks
import app.config.Scope
import app.koin.KoinComponent
import app.koin.KoinStarterImpl
import app.lifecycle.ActivityCallbacks

val ComponentCallbacks.scope: Scope get() = when (this) {
    is ActivityCallbacks -> delegate
    is KoinComponent -> koin.scopes.rootScope
    else -> KoinStarterImpl.get().scopes.rootScope
}
