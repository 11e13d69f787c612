package registration.di

import analytics.AnalyticsHolder
import app.onboarding.OnboardingViewModel
import common.ErrorHandlingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * View models get a new instance per owner, while a single AnalyticsHolder is shared.
 */
private val module = module {

    viewModel { OnboardingViewModel(get()) }

    viewModel { ErrorHandlingViewModel(get()) }

    single { AnalyticsHolder(get()) }
}

/** Module holder App loads: the onboarding and error-handling view models and the analytics holder. */
object RegistrationModule {
    fun getModule(): Module = module
}
