package registration.di

import analytics.AnalyticsHolder
import app.onboarding.OnboardingViewModel
import common.ErrorHandlingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import app.di.modules.Module
import org.koin.dsl.module

/**
 * View models get a new instance per owner, while a single AnalyticsHolder is shared.
 */
private val module = module {

    viewModel { OnboardingViewModel(get()) }

    viewModel { ErrorHandlingViewModel(get()) }

    single { AnalyticsHolder(get()) }
}

fun getModule(): Module = module
