package di2

import android.content.Context
import app.style.DeepLinkResolver
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

object SbpKoinModule {
    /**
     * Context and DeepLinkResolver are factories, the dispatcher and Gson are singles.
     * The dispatcher carries the DispatcherName.IO qualifier, so every lookup for it must name
     * that same qualifier.
     */
    val instance: ModuleDeclaration = {
        factory<Context>(definition = ContextProvider.instance)
        single<CoroutineDispatcher>(named(DispatcherName.IO), definition = IoDispatcherFactory.instance)
        single<Gson>(definition = GsonFactory.instance)
        factory<DeepLinkResolver>(definition = LocalDataSourceFactory.instance)
    }
}

/** The SDK's context, dispatcher, Gson and deep-link entries as a Koin module. */
val sbpModule = module(moduleDeclaration = SbpKoinModule.instance)
