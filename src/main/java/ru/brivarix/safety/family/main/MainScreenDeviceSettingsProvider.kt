package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import devicesettings.DeviceSettingsViewModel

internal class MainScreenDeviceSettingsProvider(
    private val fragment: Fragment,
    private val qualifier: wb.a_2?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner lambda runs on every invoke, so the store follows whichever owner it returns.
        val store = owner().viewModelStore
        // Supplied extras override the fragment's default creation extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fb.a_2.a(fragment)
        // Mask 4: the key argument takes its default
        return jb.a_2.c(DeviceSettingsViewModel::class, store, null, extras, qualifier, scope, parameters, 4, null)
    }
}
