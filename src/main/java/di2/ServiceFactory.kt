package di2

import android.content.Context
import bank.repository.CacheDataRepository
import org.koin.core.definition.Definition

object ServiceFactory {
    /**
     * Builds a fresh CacheDataRepository on each call, holding only the Context.
     */
    val instance: Definition<CacheDataRepository> = {
        val context: Context = get(Context::class, null, null)
        CacheDataRepository(context)
    }
}
