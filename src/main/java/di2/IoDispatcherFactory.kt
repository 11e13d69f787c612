/*
 * Koin definition that hands out Dispatchers.IO; SbpKoinModule registers it under the
 * DispatcherName.IO qualifier.
 */
package di2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.definition.Definition

object IoDispatcherFactory {
    val instance: Definition<CoroutineDispatcher> = {
        Dispatchers.IO
    }
}
