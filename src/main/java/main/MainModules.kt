package main

import app.family.viewmodel.LeaveGroupViewModel
import family.users.FamilyUsersViewModel
import lorsavik.LorsaVikViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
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
}

/** Module holder App loads: the main screen's, its rating prompt's and member details' view models. */
object MainModules {
    fun getAppModule(): Module = mainModule
}
