package ru.brivarix.safety.family.main

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import shared.MainSharedViewModel

internal class MainScreenActivityViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: wb.a_2?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is resolved once, so the store and the extras come from the same object.
        val owner = owner()
        val store = owner.viewModelStore
        // Extras are taken in order: supplied ones, then the owner's if it is a ComponentActivity,
        // then the fragment's.
        val extras = extrasProducer?.invoke() ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        val scope = fb.a_2.a(fragment)
        // Mask 4: the key argument takes its default
        return jb.a_2.c(MainSharedViewModel::class, store, null, extras, qualifier, scope, parameters, 4, null)
    }
}
