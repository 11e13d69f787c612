package ru.brivarix.safety.family.user.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import place.editor.PlaceFormViewModel

/**
 * Provider class that instantiates or retrieves a ViewModel.
 *
 * This class creates or retrieves a ViewModel using the provided owner, extras,
 * qualifier, and parameters.
 */
class ScopedViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: wb.a_2?,
	private val owner: () -> ViewModelStoreOwner,
	private val extrasProducer: (() -> CreationExtras?)?,
	private val parameters: (() -> Any)?,
) : () -> ViewModel {
	override operator fun invoke(): ViewModel {
		// owner is resolved only when this runs, so the ViewModel goes into whatever store owner
		// returns at that moment.
		val resolvedOwner = owner()
		val store = resolvedOwner.viewModelStore
		// Falls back to the fragment's default extras when no producer is given or it yields none
		val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
		// The scope comes from the fragment, even when the store belongs to another owner.
		val scope = fb.a_2.a(fragment)
		// The mask 4 leaves the key argument at its default
		return jb.a_2.c(
			PlaceFormViewModel::class,
			store,
			null,
			creationExtras,
			qualifier,
			scope,
			parameters,
			4,
			null,
		)
	}
}
