/*
 * Resolves the AlertViewModel through Koin when invoked. It reads the ViewModelStore from whatever
 * the owner function returns, picks the creation extras, and passes both, with the fragment's Koin
 * scope, to resolveViewModel.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import alerts.AlertViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AlertViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> Any,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AlertViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AlertViewModel {
        // The owner function is typed as returning Any, so it must return a ViewModelStoreOwner or
        // this cast throws ClassCastException.
        val store = (storeOwner() as ViewModelStoreOwner).viewModelStore
        // Extras from the provider, when one is given, take precedence over the fragment's default
        // creation extras.
        return resolveViewModel(
            AlertViewModel::class,
            store,
            null,
            extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
