package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import app.location3.LocationTracker

internal class MainScreenPreferencesProvider(private val callbacks: ComponentCallbacks, private val qualifier: wb.a_2?, private val parameters: (() -> Any?)?) : () -> LocationTracker {
    /**
     * Looked up on every call; this class keeps no reference to the result.
     */
    override fun invoke(): LocationTracker = fb.a_2.a(callbacks).e(LocationTracker::class, qualifier, parameters)
}
