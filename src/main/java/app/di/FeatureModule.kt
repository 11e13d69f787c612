/*
 * Registers Koin definitions that build feature view models and analytics helpers from container
 * bindings. Every get call needs a matching binding in a loaded module, or resolution fails when
 * that definition is first requested.
 */
package app.di

import app.analytics.AnalyticsTracker
import app.family.digest.FamilyLocationViewModel
import app.family.location.AddressResolver
import app.permission.manager.PermissionsProvider
import digest.analytics.DigestAnalytics
import errors.ErrorHandler
import family.places.PlaceRepository
import valsano.FamilyPointsViewModel
import geo.location.GeoRepository
import garvavan.GeoEventLoader
import helpers.DigestHelperViewModel
import repository.GroupRepository
import tracking.FamilyTracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import presentation.DigestTimeSelectorViewModel
import tracking.TrackingViewModel
import viewmodel.PlaceEditViewModel
import viewmodel.PlaceSearchViewModel
import org.koin.dsl.module
import ru.brivarix.safety.family.config.FamilyConfigStore

val appModule: Module = module {
    viewModel {
        FamilyPointsViewModel(
            get<GroupRepository>(),
            get<GeoRepository>(),
            get<ErrorHandler>()
        )
    }

    viewModel {
        FamilyLocationViewModel(
            get<FamilyConfigStore>(),
            get<AddressResolver>(),
            get<GeoRepository>(),
            get<GroupRepository>(),
            get<PlaceRepository>(),
            get<GeoEventLoader>(),
            get<PermissionsProvider>(),
            get<ErrorHandler>()
        )
    }

    // One shared tracker per Koin container, unlike factory definitions, which build a new
    // instance on every request.
    single { FamilyTracker(get<AnalyticsTracker>()) }

    single { DigestAnalytics(get<AnalyticsTracker>()) }

    // Registered as factory rather than viewModel, so each injection gets a fresh instance that is
    // not kept in a ViewModel store.
    factory { DigestHelperViewModel(get<AnalyticsTracker>()) }

    viewModel { DigestTimeSelectorViewModel() }
    viewModel { PlaceSearchViewModel() }
    viewModel {
        // The untyped get argument takes its type from the fourth constructor parameter.
        PlaceEditViewModel(
            get<PlaceRepository>(),
            get<GeoRepository>(),
            get<GroupRepository>(),
            get(),
            get<ErrorHandler>()
        )
    }
    // Also untyped; the constructor's parameter type picks the binding.
    factory { TrackingViewModel(get()) }
}

/** Module holder App loads: digest, family points and location-history definitions. */
object FeatureModule {
    fun getAppModule(): Module = appModule
}
