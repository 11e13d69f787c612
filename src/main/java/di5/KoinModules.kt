/*
 * Declares the Koin module for the profile area: one shared ProfileRepository built from four
 * injected dependencies, and two view models.
 */
package di5

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.brivarix.safety.family.profile.data.ProfileRepository
import app.profile.ui.FamilySettingsViewModel
import app.profile.ui.ProfileBatteryViewModel

val profileModule = module {
    single {
        ProfileRepository(
            apiProvider = get(),
            cache = get(),
            familyRepository = get(),
            permissionsStatusProvider = get()
        )
    }

    // Each get() is resolved by parameter type, so each of these types must be registered in a
    // loaded module.
    viewModel { FamilySettingsViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ProfileBatteryViewModel(get(), get(), get(), get(), get()) }
}

/** Module holder App loads: the profile repository and the profile screens' view models. */
object KoinModules {
    fun getModule(): Module = profileModule
}
