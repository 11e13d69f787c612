/*
 * Builds the Koin dependency graph for the registration, login, permission, family setup, profile
 * photo and story screens, and hands it to callers through UiModule. Shared services (the
 * RemoteDataSource, the analytics wrappers and the auth use cases) are singles, so every consumer
 * in one Koin container gets the same instance. View models are factories, built anew on each
 * request. Each get resolves by type when its lambda first runs, so types not defined here, such
 * as ApiProvider, TextHolder or ErrorHandler, must come from other modules loaded into the same
 * container.
 */
package ui

import app.analytics.AnalyticsTracker
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.api.ApiProvider
import auth.AuthStore
import auth.analytics.AuthAnalytics
import app.auth.state.AuthViewModel
import app.debug.DevSettings
import app.debug.EndpointProvider
import deeplink2.DeepLinkHandler
import app.permission.manager.PermissionsProvider
import error.ErrorHandler
import family.request.FamilyRequestNotifier
import auth.FamilySetupViewModel
import info.AppInfo
import app.location3.LocationTracker
import app.login.LoginViewModel
import auth.tracking.MobileIdTracker
import family.network.PreloginAuthRepository
import app.notify.MessageSender
import org.koin.core.module.Module
import org.koin.dsl.module
import app.permission.PermissionListViewModel
import app.permission.PermissionViewModel
import app.family.state.PhoneAuthViewModel
import profile.ProfileStore
import profile.photo.PhotoViewModel
import prompt.PlacesPrompt
import app.preferences.UserPreferences
import repository.GroupRepository
import repository.ProfileRepository2
import registration.state.RegistrationViewModel
import remote.RemoteDataSource
import usecase.AuthByMobileIdUseCase
import usecase.AuthMobileIdOtpUseCase
import usecase.AuthPhoneUseCase
import usecases.MobileIdUseCase
import resend.countdown.ResendViewModel
import resources.ResourceManager
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import safety.family.feature.SafetyViewModel
import security.SecurityService
import app.sms.analytics.SmsCodeResendTracker
import app.analytics4.StarterScreenAnalytics
import app.startup.StartupViewModel
import app.flow.StoryViewModel
import app.sync.UserInfoSync
import app.text.TextHolder
import app.location.tracking.PeriodicStatusSender

/**
 * Koin module for the UI layer: view models and the repositories and analytics trackers they use.
 */
private val uiModule = module {
    // The single is declared as RemoteDataSource, so it is found only under that type, not as
    // PreloginAuthRepository. Every get<RemoteDataSource>() below, in the use cases and in three
    // view models, receives this one repository.
    single<RemoteDataSource> { PreloginAuthRepository(get<ApiProvider>(), get<AppInfo>()) }
    // These wrappers, like the analytics ones below, are each built around the same
    // AnalyticsTracker instance resolved from the container.
    single { FamilyRequestNotifier(get<AnalyticsTracker>()) }
    single { MessageSender(get<AnalyticsTracker>()) }

    // сюда необходимо добавить все аналитики, написанные для приложения
    single { MobileIdTracker(get<AnalyticsTracker>()) }
    single { SmsCodeResendTracker(get<AnalyticsTracker>()) }
    single { StarterScreenAnalytics(get<AnalyticsTracker>()) }
    single { AuthAnalytics(get<AnalyticsTracker>()) }

    // Koin creates singles lazily on first get, so the order of definitions here does not matter.
    // Because this is a single, every view model below shares the same AuthPhoneUseCase.
    single {
        AuthPhoneUseCase(
            get<RemoteDataSource>(),
            get<TextHolder>()
        )
    }
    // AuthByMobileIdUseCase and AuthMobileIdOtpUseCase are requested in this module only by
    // FamilySetupViewModel.
    single {AuthByMobileIdUseCase(
        get<RemoteDataSource>(),
        get<TextHolder>()
    )}

    single {AuthMobileIdOtpUseCase(get<RemoteDataSource>())}
    // As a single, it keeps the Context resolved at its first get for the life of the container.
    // RegistrationViewModel is its only consumer here.
    single {MobileIdUseCase(get<Context>())}


    // Factory: every get builds a fresh StartupViewModel, and nothing in this module caches it.
    factory { StartupViewModel(get<UserPreferences>(), get<ErrorHandler>()) }
    factory {
        RegistrationViewModel(
            get<TextHolder>(),
            get<FamilyConfigStore>(),
            get<MobileIdUseCase>(),
            get<AuthPhoneUseCase>(),
            get<ErrorHandler>(),
        )
    }
    factory {
        // AuthViewModel and PhoneAuthViewModel take nearly the same dependencies in the same
        // order. PhoneAuthViewModel drops PermissionsProvider and adds SavedStateHandle, so a
        // constructor change to one must be mirrored here by hand.
        AuthViewModel(
            get<RemoteDataSource>(),
            get<AppUsageRepository>(),
            get<ProfileRepository>(),
            get<GroupRepository>(),
            get<ProfileRepository2>(),
            get<LocationTracker>(),
            get<UserInfoSync>(),
            get<AuthPhoneUseCase>(),
            get<AnalyticsTracker>(),
            get<AuthStore>(),
            get<PermissionsProvider>(),
            get<ErrorHandler>(),
        )
    }
    // Has no dependencies, so it can be resolved even before any other module is loaded.
    factory {ResendViewModel()}
    factory {
        PermissionListViewModel(
            get<AuthStore>(),
            get<PermissionsProvider>(),
            get<ErrorHandler>(),
        )
    }
    factory {
        SafetyViewModel(
            get<ProfileRepository>(),
            get<PermissionsProvider>(),
            get<AuthStore>(),
            get<FamilyConfigStore>(),
            get<DeepLinkHandler>(),
            get<AppInfo>(),
            get<ErrorHandler>(),
        )
    }
    factory {
        // NotificationManager and Context are looked up as ordinary definitions. If no loaded
        // module provides them, building this view model fails at request time.
        PermissionViewModel(
            get<PermissionsProvider>(),
            get<NotificationManager>(),
            get<Context>(),
            get<AuthStore>(),
            get<PeriodicStatusSender>()
        )
    }
    // Fully qualified because the imported app.permission.PermissionViewModel has the same simple
    // name. The two are separate definitions with different dependencies.
    factory {
        permissions2.PermissionViewModel(
            get<PermissionsProvider>(),
            get<ErrorHandler>(),
        )
    }
    factory {
        // Takes the widest set of dependencies here, including all three auth use cases. Each use
        // case is a single, so it shares the use case instances with the other view models.
        FamilySetupViewModel(
            get<RemoteDataSource>(),
            get<ProfileRepository>(),
            get<ProfileRepository2>(),
            get<GroupRepository>(),
            get<AppUsageRepository>(),
            get<AuthStore>(),
            get<LocationTracker>(),
            get<PermissionsProvider>(),
            get<UserInfoSync>(),
            get<AuthByMobileIdUseCase>(),
            get<AuthMobileIdOtpUseCase>(),
            get<AuthPhoneUseCase>(),
            get<AnalyticsTracker>(),
            get<ErrorHandler>(),
        )
    }
    factory {
        LoginViewModel(
            get<TextHolder>(),
            get<ResourceManager>(),
            get<DevSettings>(),
            get<EndpointProvider>(),
            get<SecurityService>(),
            get<AuthPhoneUseCase>(),
            get<PlacesPrompt>(),
            get<ErrorHandler>(),
        )
    }
    factory {
        // get<SavedStateHandle>() must be satisfied when this factory runs, either by a parameter
        // passed with the request or by another definition. Otherwise Koin cannot build this view
        // model.
        PhoneAuthViewModel(
            get<RemoteDataSource>(),
            get<AppUsageRepository>(),
            get<ProfileRepository>(),
            get<GroupRepository>(),
            get<ProfileRepository2>(),
            get<LocationTracker>(),
            get<UserInfoSync>(),
            get<AuthPhoneUseCase>(),
            get<AnalyticsTracker>(),
            get<AuthStore>(),
            get<ErrorHandler>(),
            get<SavedStateHandle>()
        )
    }
    // What other screens hand back to the profile editor (EditProfileV2Fragment).
    single { ProfileStore() }
    factory {
        // Like PhoneAuthViewModel, this needs a SavedStateHandle available at resolution time.
        PhotoViewModel(
            get<ResourceManager>(),
            get<ProfileRepository>(),
            get<AuthStore>(),
            get<ErrorHandler>(),
            get<SavedStateHandle>()
        )
    }
    // Only needs resources and preferences, with no auth or network dependencies.
    factory { StoryViewModel(get<ResourceManager>(), get<UserPreferences>()) }
}

/** Module holder App loads: the registration, login, onboarding and permission screens' graph. */
object UiModule {
    /**
     * Returns the same private Module object on every call rather than building a new one, so
     * callers cannot add or change its definitions.
     */
    fun getModule(): Module = uiModule
}
