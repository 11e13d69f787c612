package main

import analytics.ActionController
import app.family.viewmodel.LeaveGroupViewModel
import family.users.FamilyUsersViewModel
import lorsavik.LorsaVikViewModel
import access.AccessState
import config.AppConfig
import connection.FamilyConnectionViewModel
import family.StartupViewModel
import family.FamilyViewModel as GroupSyncViewModel
import notifications.NotificationsRepository
import onboarding.OnboardingPreferences
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import permissions.UsageStatsPermission
import selection.SelectedUserStore
import sessions.SessionTracker
import session.UserSession
import settings.MapSettings
import shared.SharedViewModel
import state.OnboardingState
import unnamed.PermissionChecker
import usagerequests.UsageRequestsViewModel
import viewmodels.GeoDeviceSettingsViewModel
import viewmodels.MainViewModel
import viewmodels.MapViewModel
import viewmodels.SettingsViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import place.editor.GeocodeViewModel
import place.editor.PlaceFormViewModel
import app.family.FamilyViewModel as MainFamilyViewModel
import app.review.AlertViewModel as ReviewAlertViewModel
import app.ui.family.FamilyViewModel as WarningFamilyViewModel

/**
 * View models of the main map screen, its dialogs and the member details screens. Each owner
 * (fragment, activity or navigation graph entry) gets its own instance.
 */
private val mainModule = module {
    viewModelOf(::MainFamilyViewModel)
    viewModelOf(::LeaveGroupViewModel)
    viewModelOf(::FamilyUsersViewModel)
    viewModelOf(::LorsaVikViewModel)
    viewModelOf(::PlaceFormViewModel)
    viewModelOf(::GeocodeViewModel)
    viewModelOf(::WarningFamilyViewModel)
    // The rating prompt's view model, which the main screen resolves with a plain get().
    viewModelOf(::ReviewAlertViewModel)
    viewModelOf(::GroupSyncViewModel)
    viewModelOf(::StartupViewModel)
    viewModelOf(::FamilyConnectionViewModel)
    viewModelOf(::UsageRequestsViewModel)
    viewModelOf(::MainViewModel)
    viewModelOf(::MapViewModel)
    viewModelOf(::SettingsViewModel)
    viewModel { GeoDeviceSettingsViewModel(get()) }
    // Shared by the main graph's screens through its back stack entry.
    viewModelOf(::UserSession)
    factoryOf(::SharedViewModel)
    // The main screen's own state: what the user has seen, chosen and allowed there.
    // The member card's action analytics.
    singleOf(::ActionController)
    singleOf(::AccessState)
    singleOf(::AppConfig)
    singleOf(::NotificationsRepository)
    singleOf(::OnboardingPreferences)
    singleOf(::OnboardingState)
    singleOf(::SessionTracker)
    singleOf(::MapSettings)
    singleOf(::SelectedUserStore)
    singleOf(::PermissionChecker)
    single { UsageStatsPermission() }
}

/** Module holder App loads: the main screen's, its rating prompt's and member details' view models. */
object MainModules {
    fun getAppModule(): Module = mainModule
}
