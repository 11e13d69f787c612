package di2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object IoDispatcherFactory {
    /**
     * Returns the shared Dispatchers.IO pool; no new dispatcher is created.
     */
    val instance: yb.a_2.(vb.a_2) -> CoroutineDispatcher = {
        Dispatchers.IO
    }
}
