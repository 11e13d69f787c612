package di2

object KoinAppConfig {
    /**
     * Context, Gson and the IO dispatcher that the repositories need are defined in SbpKoinModule.
     */
    val instance: mb.b_2.() -> Unit = {
        e(
            sbpModule,
            repositoryModule,
            networkModule
        )
    }
}
