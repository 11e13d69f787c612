/*
 * Gives any ComponentCallbacks a container: its own if a KoinComponent, otherwise
 * KoinStarterImpl's.
 */
package app.koin.ext

import android.content.ComponentCallbacks
import app.config.Container
import app.koin.KoinComponent
import app.koin.KoinStarterImpl

val ComponentCallbacks.koin: Container get() = when (this) {
    is KoinComponent -> koin
    else -> KoinStarterImpl.get()
}
