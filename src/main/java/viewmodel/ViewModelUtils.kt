/*
 * Creates or reuses a view model in a ViewModelStore, using a factory bound to a dependency scope.
 * createViewModel builds the provider, then resolveKey decides whether the instance is stored
 * under the default key or under a key built from the qualifier, the explicit key and the scope.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import viewmodel2.ScopedViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal fun resolveKey(
    qualifier: Qualifier?,
    scope: Scope,
    key: String?
): String? {
    if(qualifier == null && key == null && scope.isRoot) {
        return null
    }
    // For example, qualifier "q", key "k" and a non-root scope with id "s1" give "qks1"; a root
    // scope adds nothing to the key.
    return (qualifier?.value ?: "") + (key ?: "") + if (!scope.isRoot) scope.id else ""
}

internal fun createViewModel(
    vmClass: KClass<out ViewModel>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parametersProvider: (() -> ParametersHolder)? = null
): ViewModel {
    val javaClass = vmClass.java
    val factory = ScopedViewModelFactory(
        kClass = vmClass,
        scope = scope,
        qualifier = qualifier,
        parametersProvider = parametersProvider
    )
    val provider = ViewModelProvider(viewModelStore, factory, extras)
    val stringKey = resolveKey(qualifier, scope, key)
    return if(stringKey !=  null) {
        provider[stringKey, javaClass]
    } else {
        provider[javaClass] // default key will be used
    }
}
