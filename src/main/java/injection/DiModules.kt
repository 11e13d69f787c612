package injection

import app.groupsettings.GroupSettingsViewModel
import app.notifications.settings.NotificationSettingsViewModel
import app.screentime.ui2.ScreenTimeViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import permissions3.PermissionsViewModel
import settings.help.faq.FaqViewModel

/**
 * View models of the settings screens: account and group settings, notification settings, the
 * screen-time entry, permission settings and the FAQ. Each owner gets its own instance.
 */
private val settingsModule = module {
    viewModelOf(::GroupSettingsViewModel)
    viewModelOf(::NotificationSettingsViewModel)
    viewModelOf(::ScreenTimeViewModel)
    viewModelOf(::PermissionsViewModel)
    viewModelOf(::FaqViewModel)
}

/** Module holder App loads: the settings screens' view models. */
object DiModules {
    fun getModule(): Module = settingsModule
}
