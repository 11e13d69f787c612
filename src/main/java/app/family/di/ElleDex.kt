/*
 * Koin module that binds FamilyViewModel and one shared MapProviderSelector.
 */
package app.family.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.brivarix.safety.family.config.FamilyConfigStore
import unnamed.MapProviderSelector

val elleDex = module {

    viewModel {
        FamilyViewModel(get())
    }

    single {
        // The Yandex check fetches FamilyConfigStore each time the lambda runs, not when the
        // singleton is built.
        MapProviderSelector(
            context = get(),
            sharedPreferences = get(),
            isYandexMapsAvailable = { get<FamilyConfigStore>().isEnabled() }
        )
    }
}
