package app.screentime.di

import analytics.screentime.ScreenTimeAnalytics
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import app.screentime.state.ScreenTimeViewModel
import app.usage.UsageAccessHelper
import app.usage2.AppUsageUploader
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageStorage
import screentime.ui.AppUsageViewModel

val module = module {
    // These use singleOf, unlike the view models below, so one instance of each is shared rather
    // than created per request.
    singleOf(::UsageAccessHelper)
    singleOf(::AppUsageRepository)
    singleOf(::AppUsageUploader)
    singleOf(::ScreenTimeAnalytics)
    singleOf(::AppUsageStorage)
    // View models are registered as factories: a new instance per request
    factoryOf(::ScreenTimeViewModel)
    factoryOf(::AppUsageViewModel)
}

/** Module holder App loads: app-usage collection, upload and the screen-time screens. */
object ScreenTimeModule {
    fun getModule(): Module = module
}
