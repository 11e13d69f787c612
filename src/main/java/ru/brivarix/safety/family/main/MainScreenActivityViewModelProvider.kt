/*
 * Resolves the MainSharedViewModel through Koin whenever it is invoked, so it can serve as the
 * producer for a lazily created view model. Each call asks for the store owner again, picks the
 * creation extras, and takes its Koin scope from the fragment.
 */
package ru.brivarix.safety.family.main

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import shared.MainSharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainScreenActivityViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = owner()
        val store = owner.viewModelStore
        // A supplied producer wins; otherwise an owner that is a ComponentActivity gives its own
        // default extras, and any other owner falls back to the fragment's defaults.
        val extras = extrasProducer?.invoke() ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // A null key lets Koin derive the store key from the class and qualifier
        return resolveViewModel(MainSharedViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
