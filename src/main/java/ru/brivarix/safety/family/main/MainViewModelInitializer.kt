/*
 * Resolves an AppUsageViewModel through Koin each time it is invoked. It uses the store of the
 * owner produced on that call, together with the fragment's Koin scope and the given qualifier and
 * parameters.
 */
package ru.brivarix.safety.family.main

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import screentime.ui.AppUsageViewModel

class MainViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppUsageViewModel {
    override fun invoke(): AppUsageViewModel {
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // Extras come from the supplied producer first, then from the owner if it is a
        // ComponentActivity, and otherwise from the fragment. For example, a null producer with an
        // activity owner uses the activity's default extras.
        val extras = extrasProducer?.invoke() ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            vmClass = AppUsageViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
