// Stand-in for Koin's koin-androidx-navigation (org.koin.androidx.navigation): the registry
// serves only its 3.2.0 release, which calls koin-android internals that the project's Koin
// 3.5.3 no longer has. Only the member the app calls, built on koin-android 3.5.3's own view
// model resolution.
package org.koin.androidx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A view model from Koin kept by the back stack entry of the navigation graph [navGraphId], so
 * every screen of that graph gets the same instance while the graph is on the back stack.
 */
@OptIn(KoinInternalApi::class)
inline fun <reified VM : ViewModel> Fragment.koinNavGraphViewModel(
    @IdRes navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    val entry = findNavController().getBackStackEntry(navGraphId)
    resolveViewModel(
        VM::class,
        entry.viewModelStore,
        extras = entry.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters,
    )
}
