package service

import app.di2.appModule
import org.koin.core.module.Module

/**
 * Module holder App loads: the background location services of app/di2 (location sources and
 * tracker, sync managers, status and push-token senders, auth refresher).
 */
object ServiceModules {
    fun getModule(): Module = appModule
}
