/*
 * Fetches Gson from the Koin scope of the given component callbacks on each call, using the
 * supplied qualifier and parameter supplier.
 */
package ru.brivarix.safety.family.main

import android.content.ComponentCallbacks
import com.google.gson.Gson
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GsonProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Gson> {
    override fun invoke(): Gson = callbacks.getKoinScope().get<Gson>(qualifier, parameters)
}
