/*
 * Builds the Koin module that wires the map, alerts, places-prompt and group-creation screens to
 * their repositories. Repositories and helpers are declared as singletons, so every view model
 * shares one instance of each for the container's life. View models are bound to their owner's
 * scope instead. Types this module does not declare, such as the API providers, Context,
 * ErrorHandler and GroupRepository, are resolved from other modules loaded into the same
 * container. ModuleProvider hands out this module so it can be loaded there.
 */
package app.di4

import alerts.AlertViewModel
import alerts.EmptyViewModel
import alerts.FamilyLocationViewModel
import alerts.FamilyViewModel
import location.LocationPermissionViewModel
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsTracker
import app.api.FamilyApiProvider
import app.api.UrlApiProvider
import app.battery.CounterSource
import app.family.location.AddressResolver
import app.family.location.FamilyGroupSync
import app.family.location.FamilyLimitChecker
import app.family.sync.GroupsRepository
import app.invite.InviteLinkBuilder
import app.location.tracking.PeriodicAuthRefresher
import app.permission.manager.PermissionsProvider
import app.place.info.ChildrenRepository
import app.place.info.SafetyMessagesRepository
import app.preferences.ExtendedPreferences
import app.preferences.UserPreferences
import app.review.AlertViewModel as PlacesPromptViewModel
import android.content.Context
import android.content.SharedPreferences
import android.app.NotificationManager
import family.alerts2.AlertsInteractor
import family.places.PlaceRepository
import feedback.FeedbackSender
import geo.location.GeoRepository
import inapp.InAppStorage
import deeplink.FamilyAlertViewModel
import ru.brivarix.safety.family.config.FamilyConfigStore
import prompt.PlacesPrompt
import viewmodel3.CreateGroupViewModel
import errors.ErrorHandler
import repository.GroupRepository
import analytics.DataSource
import viewmodels.DigestAvailabilityViewModel
import tracking.MapScreenAnalytics
import resources.ResourceManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The block only records definitions. Each single is created on its first get, not when the module
 * loads, so a wiring error shows up only when that type is first requested.
 */
val module: Module = module {
    single<GeoRepository> { GeoRepository(familyApiProvider = get<FamilyApiProvider>(), urlApiProvider = get<UrlApiProvider>()) }
    single<MapScreenAnalytics> { MapScreenAnalytics(analyticsTracker = get<AnalyticsTracker>()) }
    // This is keyed as NotificationManagerCompat. The view models that ask for the platform
    // NotificationManager do not receive this instance; that type must come from elsewhere.
    single<NotificationManagerCompat> { NotificationManagerCompat.from(get<Context>()) }
    // This singleton is also returned for ChildrenRepository lookups below, and
    // FamilyLocationViewModel receives it as markerMessageHolder. All three therefore share the
    // same object and its state.
    single<SafetyMessagesRepository> { SafetyMessagesRepository(resourceManager = get<ResourceManager>(), permissionsProvider = get<PermissionsProvider>(), notificationManager = get<NotificationManagerCompat>()) }
    single<DataSource> { DataSource(analyticsTracker = get<AnalyticsTracker>()) }
    // The children repository is served by the safety messages singleton
    factory<ChildrenRepository> { get<SafetyMessagesRepository>() }
    // Koin's viewModel DSL creates this through the owner's ViewModelStore, so it survives
    // configuration changes and is rebuilt only for a new owner.
    viewModel<AlertViewModel> { AlertViewModel(
    alertRepository = get<AlertsInteractor>(),
    feedBackUseCase = get<FeedbackSender>(),
    familyRepository = get<GroupRepository>(),
    usersInfoUpdater = get<PeriodicAuthRefresher>(),
    geocoder = get<AddressResolver>(),
    placesRepository = get<PlaceRepository>(),
    notificationManager = get<NotificationManager>(),
    appLocalStorage = get<UserPreferences>(),
    config = get<FamilyConfigStore>(),
    errorHandler = get<ErrorHandler>()
    ) }
    viewModel<FamilyAlertViewModel> { FamilyAlertViewModel(
    familyRepository = get<GroupRepository>(),
    alertRepository = get<AlertsInteractor>(),
    notificationManager = get<NotificationManager>(),
    availableDaysUseCase = get<FamilyLimitChecker>(),
    config = get<FamilyConfigStore>(),
    errorHandler = get<ErrorHandler>()
    ) }
    viewModel<LocationPermissionViewModel> { LocationPermissionViewModel(
    permissionsProvider = get<PermissionsProvider>(),
    appLocalStorage = get<UserPreferences>(),
    errorHandler = get<ErrorHandler>()
    ) }
    viewModel<FamilyLocationViewModel> { FamilyLocationViewModel(
    familyRepository = get<GroupRepository>(),
    batteryChecker = get<CounterSource>(),
    markerMessageHolder = get<SafetyMessagesRepository>(),
    geoCodingUseCase = get<AddressResolver>(),
    placesRepository = get<PlaceRepository>(),
    config = get<FamilyConfigStore>(),
    localStorage = get<UserPreferences>(),
    sessionStorage = get<ExtendedPreferences>(),
    errorHandler = get<ErrorHandler>()
    ) }
    viewModel<FamilyViewModel> { FamilyViewModel(groupRepository = get<GroupRepository>(), errorHandler = get<ErrorHandler>()) }
    single<InAppStorage> { InAppStorage(sharedPreferences = get<SharedPreferences>()) }
    // PlacesPrompt is a singleton, so any state it keeps in InAppStorage or in memory carries over
    // between PlacesPromptViewModel instances.
    single<PlacesPrompt> { PlacesPrompt(
    storage = get<InAppStorage>(),
    familyRepository = get<GroupRepository>(),
    placesRepository = get<PlaceRepository>(),
    config = get<FamilyConfigStore>()
    ) }
    // This is app.review.AlertViewModel under an import alias. Koin keys definitions by class, so
    // it does not collide with alerts.AlertViewModel registered above.
    viewModel<PlacesPromptViewModel> { PlacesPromptViewModel(interactor = get<PlacesPrompt>(), errorHandler = get<ErrorHandler>()) }
    viewModel<CreateGroupViewModel> { CreateGroupViewModel(
    familyRepository = get<GroupRepository>(),
    groupsRepository = get<GroupsRepository>(),
    deepLinkBuilder = get<InviteLinkBuilder>(),
    createGroupUseCase = get<FamilyGroupSync>(),
    errorHandler = get<ErrorHandler>()
    ) }
    // It has no dependencies, so resolving it never touches the other definitions.
    viewModel<EmptyViewModel> { EmptyViewModel() }
    viewModel<DigestAvailabilityViewModel> { DigestAvailabilityViewModel(
    configStore = get<FamilyConfigStore>(),
    errorHandler = get<ErrorHandler>()
    ) }
}

/** Module holder App loads: alerts, map, places prompt and group-invite definitions. */
object ModuleProvider {
    /**
     * It returns the single top-level module value each time. Its definitions take effect only
     * once the caller loads it into a Koin container.
     */
    fun getModule(): Module = module
}
