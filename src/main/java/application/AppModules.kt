package application

import app.di5.appModule
import org.koin.core.module.Module

/**
 * Module holder App loads: the app-wide singletons of app/di5 (Room database, preferences,
 * remote config, device and app info, deep links, the motion detector and their bindings).
 */
object AppModules {
    fun getModule(): Module = appModule
}
