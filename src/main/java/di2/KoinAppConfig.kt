/*
 * Koin app declaration that loads the SBP, repository and network modules together.
 */
package di2

import org.koin.dsl.KoinAppDeclaration

object KoinAppConfig {
    val instance: KoinAppDeclaration = {
        modules(
            sbpModule,
            repositoryModule,
            networkModule
        )
    }
}
