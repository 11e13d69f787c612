/*
 * Resolves DeviceSettingsViewModel through Koin on each invoke and serves as a lazy view model
 * producer. The store comes from the owner producer, which is called on every invoke, and the
 * scope comes from the fragment.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import devicesettings.DeviceSettingsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MainScreenDeviceSettingsProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val store = owner().viewModelStore
        // Unlike MainScreenActivityViewModelProvider, the owner is never asked for its own extras.
        // Without a producer, the fragment's default extras apply even when the owner is an
        // activity.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // A null key lets Koin derive the store key from the class and qualifier
        return resolveViewModel(DeviceSettingsViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
