/*
 * Declares the Koin dependency graph for alerts, SOS tracking, address lookup and profile syncing,
 * and exposes it through DataModuleKt.getDataModule. Each single is built on first request and
 * then shared. The alerts view model is created per view-model owner and pulls its collaborators
 * from the same container.
 */
package app.di4

import android.content.Context
import android.location.Geocoder
import androidx.core.app.NotificationManagerCompat
import alerts.AlertsViewModel
import app.analytics.AnalyticsTracker
import app.api.FamilyApiProvider
import app.debug.DevSettings
import app.errors.ErrorHandler
import app.family.location.AddressResolver
import app.family.location.ProfileSyncer
import repository.GroupRepository
import repository.ProfileRepository2
import app.family.sync.GroupsRepository
import push.PushRepository
import app.permission.manager.PermissionsProvider
import app.place.info.SafetyMessagesRepository
import app.preferences.UserPreferences
import app.resources.ResourceManager
import tracking.SosAnalytics
import sos.SosCoordinator
import family.alerts2.AlertsInteractor
import family.places.PlaceRepository
import geo.location.GeoRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.brivarix.safety.family.profile.data.ProfileRepository

/**
 * Each get is resolved when an entry is first created, not when the module is declared. So
 * declaration order inside this block does not matter, and a type that no loaded module provides
 * fails only at that first resolution.
 */
val dataModule = module {
    single {
        AlertsInteractor(
            get<FamilyApiProvider>(),
            get<GroupRepository>(),
            get<PlaceRepository>(),
            get<DevSettings>()
        )
    }

    single {
        SosAnalytics(
            get<AnalyticsTracker>()
        )
    }

    single {
        SosCoordinator()
    }

    single {
        Geocoder(
            get<Context>()
        )
    }

    // Receives the Geocoder singleton declared above, so all address lookups share one Geocoder
    // bound to the container's Context.
    single {
        AddressResolver(
            get<Geocoder>(),
            get<GeoRepository>(),
            get<ResourceManager>(),
            get<Context>()
        )
    }

    single {
        ProfileSyncer(
            get<ProfileRepository2>(),
            get<ProfileRepository>()
        )
    }

    // Unlike the singles, a new AlertsViewModel is made for each view-model owner, while the
    // singletons it receives are shared across those instances.
    viewModel {
        AlertsViewModel(
            get<AlertsInteractor>(),
            get<GroupsRepository>(),
            get<GroupRepository>(),
            get<ProfileSyncer>(),
            get<UserPreferences>(),
            get<ErrorHandler>(),
            get<AddressResolver>(),
            get<PermissionsProvider>(),
            get<PushRepository>(),
            get<ProfileSyncer>(),
            get<SafetyMessagesRepository>(),
            get<NotificationManagerCompat>()
        )
    }
}

/** Module holder App loads: alerts, SOS analytics, geocoding and the alerts view model. */
object DataModuleKt {
    /**
     * Returns the same top-level module instance on every call.
     */
    fun getDataModule(): Module = dataModule
}
