package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.family.FamilyViewModel

internal class MainScreenViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: wb.a_2?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The store comes from the given owner, so the model lives as long as that owner.
        val store = owner().viewModelStore
        // Supplied extras take priority over the fragment's defaults.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fb.a_2.a(fragment)
        // Mask 4: the key argument takes its default
        return jb.a_2.c(FamilyViewModel::class, store, null, extras, qualifier, scope, parameters, 4, null)
    }
}
