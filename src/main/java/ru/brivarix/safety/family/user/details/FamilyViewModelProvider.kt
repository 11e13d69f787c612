/*
 * Resolves the fragment's FamilyViewModel through Koin each time the provider is invoked, so it
 * can serve as a () -> FamilyViewModel factory. The store owner and extras are produced at call
 * time, not at construction.
 */
package ru.brivarix.safety.family.user.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import alerts.FamilyViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@Suppress("TooManyFunctions", "UnnecessaryAbstractClass")
class FamilyViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?
) : () -> FamilyViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FamilyViewModel {
        // Explicit extras win; otherwise the fragment's default creation extras are used. The null
        // argument is the view model key, and the fragment's Koin scope supplies dependencies.
        return resolveViewModel(
            FamilyViewModel::class,
            storeProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parametersProducer
        )
    }
}
