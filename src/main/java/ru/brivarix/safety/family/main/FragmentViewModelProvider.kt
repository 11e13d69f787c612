/*
 * Resolves a LocationPermissionViewModel through Koin each time it is invoked. It uses the store
 * of whatever owner storeOwner yields on that call, and it searches the fragment's Koin scope.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import alerts.LocationPermissionViewModel

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val store = storeOwner().viewModelStore
        // Extras from the producer win. If there is no producer, or it returns null, the
        // fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope always comes from the fragment, even when the store belongs to another owner.
        val scope = fragment.getKoinScope()
        return resolveViewModel(LocationPermissionViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
