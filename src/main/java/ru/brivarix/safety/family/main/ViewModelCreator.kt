/*
 * Resolves the FamilyViewModel through Koin for a fragment, taking the store from the owner
 * producer and the Koin scope from the fragment. Each invoke calls the producers again.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.family.di.FamilyViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: ParametersDefinition?,
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val viewModelStore = ownerProducer().viewModelStore
        // Extras fall back to the fragment's defaults when no extras producer is given and also
        // when it returns null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The class is fixed to FamilyViewModel, whatever type the caller expects. The qualifier
        // and the parameter producer pass through unchanged.
        return resolveViewModel(
            vmClass = FamilyViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProducer
        )
    }
}
