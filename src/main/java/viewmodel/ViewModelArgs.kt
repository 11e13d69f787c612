/*
 * Bundles what is needed to obtain a view model: its class, an optional qualifier, a lazily
 * supplied state bundle and parameters, and the store and saved-state owners.
 */
package viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder

class ViewModelArgs(
    val clazz: KClass<*>,
    val qualifier: Qualifier? = null,
    val stateBundleProvider: (() -> Bundle)? = null,
    val parametersDefinitionProvider: (() ->  ParametersHolder)? = null,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    val savedStateRegistryOwner: SavedStateRegistryOwner ? = null
)
