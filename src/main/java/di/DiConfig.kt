package di

import di2.KoinAppConfig
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * Builds the SBP SDK's isolated Koin application from KoinAppConfig's modules. It is not
 * registered as the global Koin context, so it lives beside the app's own startKoin.
 */
object DiConfig {
    /** Created on first access; SBP.init stores it in SbpSdkHolder. */
    val DEFAULT: KoinApplication by lazy { koinApplication(appDeclaration = KoinAppConfig.instance) }
}
