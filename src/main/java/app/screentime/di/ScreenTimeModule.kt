package app.screentime.di

import analytics.screentime.ScreenTimeAnalytics
import app.builder.createModule
import app.builder.factoryOf
import app.builder.singleOf
import app.screentime.state.ScreenTimeViewModel
import app.usage.UsageAccessHelper
import app.usage2.AppUsageUploader
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageStorage
import screentime.ui.AppUsageViewModel

val module = createModule {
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
