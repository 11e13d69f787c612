package di2

import android.content.Context
import bank.repository.CacheDataRepository

object ServiceFactory {
    /**
     * Builds a fresh CacheDataRepository on each call, holding only the Context.
     */
    val instance: yb.a_2.(vb.a_2) -> CacheDataRepository = {
        val context: Context = e(Context::class, null, null)
        CacheDataRepository(context)
    }
}
