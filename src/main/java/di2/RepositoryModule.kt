package di2

import domain.BankInfoRepository
import domain.CacheDataRepository
import domain.SyncDataRepository
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

object RepositoryModule {
    /**
     * All three repositories are factories. BankInfoRepository's builder needs the other
     * two entries here and Gson from SbpKoinModule.
     */
    val instance: ModuleDeclaration = {
        factory<SyncDataRepository>(definition = PaymentRepositoryFactory.instance)
        factory<CacheDataRepository>(definition = ServiceFactory.instance)
        factory<BankInfoRepository>(definition = ApiClientFactory.instance)
    }
}

/** The SDK's repositories as a Koin module, loaded by KoinAppConfig. */
val repositoryModule = module(moduleDeclaration = RepositoryModule.instance)
