package di2

import domain.BankInfoRepository
import domain.CacheDataRepository
import domain.SyncDataRepository

object RepositoryModule {
    /**
     * All three repositories use the Factory kind. BankInfoRepository's builder needs the other
     * two entries here and Gson from SbpKoinModule.
     */
    val instance: tb.a_2.() -> Unit = {
        val syncDefinition = pb.a_2(
            xb.c_2.a(), SyncDataRepository::class, null, PaymentRepositoryFactory.instance, pb.d_2.Factory, emptyList()
        )
        val syncFactory = rb.a_2(syncDefinition)
        f(syncFactory)
        pb.e_2(this, syncFactory)

        val cacheDefinition = pb.a_2(
            xb.c_2.a(), CacheDataRepository::class, null, ServiceFactory.instance, pb.d_2.Factory, emptyList()
        )
        val cacheFactory = rb.a_2(cacheDefinition)
        f(cacheFactory)
        pb.e_2(this, cacheFactory)

        val bankInfoDefinition = pb.a_2(
            xb.c_2.a(), BankInfoRepository::class, null, ApiClientFactory.instance, pb.d_2.Factory, emptyList()
        )
        val bankInfoFactory = rb.a_2(bankInfoDefinition)
        f(bankInfoFactory)
        pb.e_2(this, bankInfoFactory)
    }
}
