/*
 * Registers the premium, family and payment classes with Koin: shared singletons for storage,
 * repositories, analytics and loaders, a fresh timer on every request, and view models scoped to
 * their owner. Each get() is resolved by the type of its constructor parameter, so every such type
 * must be provided by this module or by another one that is loaded. The file-level JVM name lets
 * Java callers reach the module as SafetyModules.getModules().
 */
@file:JvmName("SafetyModules")

package di4

import app.premium.FamilyDataViewModel
import app.premium.FamilyViewModel
import app.premium.PaymentViewModel
import app.premium.PremiumPaywallViewModel
import app.premium.PremiumViewModel
import app.premium.SubscriptionListViewModel
import app.premium.analytics.MembersLimitAnalytics
import app.premium.analytics.PremiumScreenAnalytics
import app.premium.nav.PremiumPaymentMethodRepository
import family.premium.ui.PremiumViewModel as PremiumUiViewModel
import family.premium.CountdownTimer
import family.premium.FamilyDependencies
import family.premium.PremiumSubscriptionsLoader
import family.premium.ui2.FamilyPremiumViewModel
import lifecycle.Clearable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import payment.PaymentTimeStore
import router.CardPaymentRouter
import ru.brivarix.safety.family.premium.cancelation.CancelCardSubscriptionViewModel
import ru.brivarix.safety.family.premium.card_payment.CardPaymentViewModel
import ru.brivarix.safety.family.premium.domain.PremiumRepository
import ru.brivarix.safety.family.premium.domain.PromoCodePremiumStorage
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel

private val modules = module {

    single {
        PromoCodePremiumStorage(
            get(),
            get()
        )
    }

    // The bind adds Clearable as an extra lookup type, so resolving Clearable returns this same
    // PaymentTimeStore instance.
    singleOf(::PaymentTimeStore) bind Clearable::class

    single {
        PremiumRepository(
            get(),
            get(),
            get()
        )
    }

    single {
        PremiumScreenAnalytics(
            get(),
            get()
        )
    }

    single {
        MembersLimitAnalytics(
            get(),
            get()
        )
    }

    single {
        PremiumSubscriptionsLoader(
            get(),
            get()
        )
    }

    single {
        FamilyDependencies(
            get(),
            get(),
            get()
        )
    }

    // Requests for CardPaymentRouter receive the single PremiumPaymentMethodRepository instance
    // rather than a separate object.
    singleOf(::PremiumPaymentMethodRepository) bind CardPaymentRouter::class

    // Each ViewModelStore owner gets its own instance, which is kept across configuration changes.
    viewModel {
        FamilyDataViewModel(
            get(),
            get()
        )
    }

    viewModel {
        FamilyViewModel(
            get(),
            get()
        )
    }

    viewModel {
        SubscriptionListViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // viewModelOf fills every constructor parameter with get(), which matches the explicit lambdas
    // above.
    viewModelOf(::PremiumViewModel)

    // A factory builds a new CountdownTimer on every resolve, so consumers never share timer
    // state.
    factory { CountdownTimer() }

    viewModelOf(::FamilyPremiumViewModel)

    // The import alias keeps this type apart from app.premium.PremiumViewModel, so both are
    // registered as distinct types.
    viewModelOf(::PremiumUiViewModel)

    viewModelOf(::PremiumPaywallViewModel)

    viewModelOf(::PaymentViewModel)

    viewModelOf(::CardPaymentViewModel)

    viewModelOf(::SbpPaymentViewModel)

    viewModelOf(::CancelCardSubscriptionViewModel)
}

/**
 * The top-level val is built once, so every call returns the same module object.
 */
fun getModules() = modules
