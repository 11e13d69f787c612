package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import app.place.info.ChildrenRepository

internal class MainScreenChildrenProvider(private val callbacks: ComponentCallbacks, private val qualifier: wb.a_2?, private val parameters: (() -> Any?)?) : () -> ChildrenRepository {
    /**
     * Resolved afresh on each call with the given qualifier and parameters; nothing is cached
     * here.
     */
    override fun invoke(): ChildrenRepository = fb.a_2.a(callbacks).e(ChildrenRepository::class, qualifier, parameters)
}
