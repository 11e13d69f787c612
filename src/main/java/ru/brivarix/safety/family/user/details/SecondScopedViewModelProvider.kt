package ru.brivarix.safety.family.user.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import location.LocationPermissionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Provider class that instantiates or retrieves a ViewModel.
 *
 * This class creates or retrieves a ViewModel using the provided owner, extras,
 * qualifier, and parameters.
 */
class SecondScopedViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val owner: () -> ViewModelStoreOwner,
	private val extrasProducer: (() -> CreationExtras?)?,
	private val parameters: ParametersDefinition?,
) : () -> ViewModel {
	override operator fun invoke(): ViewModel {
		// owner is resolved only when this runs, so the ViewModel goes into whatever store owner
		// returns at that moment.
		val resolvedOwner = owner()
		val store = resolvedOwner.viewModelStore
		// Falls back to the fragment's default extras when no producer is given or it yields none
		val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
		// The scope comes from the fragment, even when the store belongs to another owner.
		val scope = fragment.getKoinScope()
		// A null key lets Koin derive the store key from the class and qualifier
		return resolveViewModel(
			LocationPermissionViewModel::class,
			store,
			null,
			creationExtras,
			qualifier,
			scope,
			parameters,
		)
	}
}
