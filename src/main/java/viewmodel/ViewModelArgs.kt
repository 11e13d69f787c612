package viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.qualifier.Qualifier
import reflect.KClassRef
import parameters.ParametersHolder

/**
 * Holds what is needed to obtain a ViewModel. viewModelStoreOwner is private, so callers cannot
 * read it.
 */
class ViewModelArgs(
    val clazz: KClassRef,
    val qualifier: Qualifier? = null,
    val stateBundleProvider: (() -> Bundle)? = null,
    val parametersDefinitionProvider: (() ->  ParametersHolder)? = null,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    val savedStateRegistryOwner: SavedStateRegistryOwner ? = null
)
