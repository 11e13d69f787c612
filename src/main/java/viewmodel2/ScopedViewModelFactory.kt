/*
 * Koin-backed ViewModelProvider.Factory that resolves a ViewModel from a given scope, using a
 * fixed class and an optional qualifier. On each create call, the optional parameter supplier is
 * wrapped together with the creation extras.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.parameter.AndroidParametersHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
class ScopedViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: Scope,
    private val qualifier: Qualifier? = null,
    private val parametersProvider: (() -> ParametersHolder)? = null
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // A new holder is made for each create call, so every instance gets that call's extras.
        val factory = AndroidParametersHolder(parametersProvider, extras)
        // kClass is resolved rather than modelClass, and the unchecked cast to T succeeds only
        // when the two agree.
        return scope.get<Any>(
            clazz = kClass,
            qualifier = qualifier
        ) { factory } as T
    }
}
