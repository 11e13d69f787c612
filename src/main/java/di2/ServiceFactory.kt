package di2

import android.content.Context
import bank.repository.CacheDataRepositoryImpl

object ServiceFactory {
    /**
     * Builds a fresh CacheDataRepositoryImpl on each call, holding only the Context.
     */
    val instance: yb.a_2.(vb.a_2) -> CacheDataRepositoryImpl = {
        val context: Context = e(Context::class, null, null)
        CacheDataRepositoryImpl(context)
    }
}
