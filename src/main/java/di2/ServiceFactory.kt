package di2

import android.content.Context
import bank.repository.CacheDataRepositoryImpl
import org.koin.core.definition.Definition

object ServiceFactory {
    /**
     * Builds a fresh CacheDataRepositoryImpl on each call, holding only the Context.
     */
    val instance: Definition<CacheDataRepositoryImpl> = {
        val context: Context = get(Context::class, null, null)
        CacheDataRepositoryImpl(context)
    }
}
