/*
 * Resolves the UsersInfoViewModel through Koin when invoked. It takes the ViewModelStore from the
 * owner function's result and uses the provided creation extras, or the fragment's defaults when
 * none are given. Both go, with the fragment's Koin scope, to resolveViewModel.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.family.UsersInfoViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UsersInfoViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> Any,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<UsersInfoViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): UsersInfoViewModel {
        // The owner function returns Any, so a result that is not a ViewModelStoreOwner makes this
        // cast throw ClassCastException.
        val store = (storeOwner() as ViewModelStoreOwner).viewModelStore
        return resolveViewModel(
            UsersInfoViewModel::class,
            store,
            null,
            extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
