package di2

import android.content.Context
import app.style.DeepLinkResolver
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher

object SbpKoinModule {
    /**
     * Context and DeepLinkResolver use the Factory kind, the dispatcher and Gson use Singleton.
     * The dispatcher carries the DispatcherName.IO qualifier, so every lookup for it must name
     * that same qualifier.
     */
    val instance: tb.a_2.() -> Unit = {
        val contextDefinition = pb.a_2(
            xb.c_2.a(), Context::class, null, ContextProvider.instance, pb.d_2.Factory, emptyList()
        )
        val contextFactory = rb.a_2(contextDefinition)
        f(contextFactory)
        pb.e_2(this, contextFactory)

        val ioQualifier = wb.b_2.c(DispatcherName.IO)
        val dispatcherDefinition = pb.a_2(
            xb.c_2.a(), CoroutineDispatcher::class, ioQualifier, IoDispatcherFactory.instance, pb.d_2.Singleton, emptyList()
        )
        val dispatcherFactory = rb.e_2(dispatcherDefinition)
        f(dispatcherFactory)
        // Singletons are queued for creation at start when the module requests it.
        if (e()) {
            h(dispatcherFactory)
        }
        pb.e_2(this, dispatcherFactory)

        val gsonDefinition = pb.a_2(
            xb.c_2.a(), Gson::class, null, GsonFactory.instance, pb.d_2.Singleton, emptyList()
        )
        val gsonFactory = rb.e_2(gsonDefinition)
        f(gsonFactory)
        if (e()) {
            h(gsonFactory)
        }
        pb.e_2(this, gsonFactory)

        val deepLinkDefinition = pb.a_2(
            xb.c_2.a(), DeepLinkResolver::class, null, LocalDataSourceFactory.instance, pb.d_2.Factory, emptyList()
        )
        val deepLinkFactory = rb.a_2(deepLinkDefinition)
        f(deepLinkFactory)
        pb.e_2(this, deepLinkFactory)
    }
}
