package registration.di

import analytics.StoriesAnalytics
import app.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import store.SafetyStore

/**
 * View models get a new instance per owner, while a single StoriesAnalytics is shared.
 */
private val module = module {

    viewModel { OnboardingViewModel(get()) }

    viewModel { onboarding.OnboardingViewModel(get()) }

    single { StoriesAnalytics(get()) }

    // Events of the inviter screen.
    single { SafetyStore(get()) }
}

/** Module holder App loads: the two onboarding view models, the stories and the
 * inviter screen analytics. */
object RegistrationModule {
    fun getModule(): Module = module
}
