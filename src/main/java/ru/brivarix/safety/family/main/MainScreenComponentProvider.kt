package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import app.usage.UsageAccessHelper

internal class MainScreenComponentProvider(private val callbacks: ComponentCallbacks, private val qualifier: wb.a_2?, private val parameters: (() -> Any?)?) : () -> UsageAccessHelper {
    /**
     * Resolved on each call; this provider caches nothing.
     */
    override fun invoke(): UsageAccessHelper = fb.a_2.a(callbacks).e(UsageAccessHelper::class, qualifier, parameters)
}
