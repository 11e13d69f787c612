/*
 * Resolves a ScreenTimeViewModel through Koin on every invocation. It pulls the store from the
 * owner that storeOwner produces and searches the fragment's Koin scope, with the given qualifier
 * and parameters.
 */
package ru.brivarix.safety.family.main

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.screentime.state.ScreenTimeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SecondaryOwnerViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is obtained once per call and reused, so the store and the activity fallback
        // for extras come from the same object.
        val owner = storeOwner()
        val store = owner.viewModelStore
        // Precedence runs from the producer's extras, to a ComponentActivity owner's defaults, to
        // the fragment's defaults. A fragment owner with no producer therefore ends up with the
        // fragment's extras.
        val extras = extrasProducer?.invoke()
            ?: ((owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras)
        val scope = fragment.getKoinScope()
        return resolveViewModel(ScreenTimeViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
