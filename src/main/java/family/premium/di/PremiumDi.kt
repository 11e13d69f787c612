/*
 * Koin module for permission handling: one shared requester instance and a location permission
 * view model resolved from the graph.
 */
package family.premium.di

import app.permission.manager.ContextPermissionRequester
import app.permission.manager.PermissionRequester
import location.LocationPermissionViewModel
import app.permission.manager.PermissionsProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val premiumModule = module {
    single { ContextPermissionRequester(get()) }
    // Both interface bindings resolve the same single ContextPermissionRequester, so one object
    // serves both interfaces.
    single<PermissionRequester> { get<ContextPermissionRequester>() }
    single<PermissionsProvider> { get<ContextPermissionRequester>() }
    viewModel { LocationPermissionViewModel(get(), get(), get()) }
}
