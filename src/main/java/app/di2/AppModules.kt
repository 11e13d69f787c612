/*
 * Registers Koin definitions for data access, location publishing and scanning, permission
 * collection, syncing and periodic background senders. Each get() resolves a dependency by the
 * type the constructor expects. Single definitions are built lazily on first request and then
 * shared. Resolution is lazy, so definitions can appear in any order.
 */
package app.di2

import android.app.NotificationManager
import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.family.sync.FenleVelManager
import app.location.LocationPublisher
import app.location.tracking.LocationTrackerFactory
import app.location.tracking.PeriodicAuthRefresher
import app.location.tracking.PeriodicStatusSender
import app.location2.FusedLocationSource
import app.location2.LocationSource
import app.sync.LocationSyncManager
import app.sync.PushTokenRegistrar
import app.sync.UserInfoSync
import torlanex.CellInfoScanner
import family.network.FamilyAuthUpdater
import geo.location.LocationLocalSource
import org.koin.dsl.module
import permissions4.PermissionsCollector
import resources.ResourceManager
import resources.ResourceManagerImpl
import ru.brivarix.safety.family.core.Database

/**
 * Модуль Koin: DAO и хранилища локации, трекер, синхронизация и сбор разрешений.
 */
val appModule = module {
    single { get<Database>().getFaqDao() }

    single { LocationLocalSource(get()) }

    // Bound to the ResourceManager interface, so requests for ResourceManager receive this
    // ResourceManagerImpl.
    single<ResourceManager> { ResourceManagerImpl(get()) }

    single { LocationPublisher() }

    single { CellInfoScanner(get()) }

    // Pulls the system PowerManager and NotificationManager from the app Context, passing the
    // package name along.
    single {
        val context = get<Context>()
        val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        // The !! makes resolution throw NullPointerException if either system service comes back
        // null.
        PermissionsCollector(
            get(),
            notificationManager!!,
            powerManager!!,
            context.packageName
        )
    }

    // Each of the nine get() calls is resolved by its parameter type, so every one of those types
    // needs a definition in the graph.
    single {
        LocationSyncManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single { UserInfoSync(get(), get()) }

    // Новый экземпляр источника локации на каждый запрос
    factory<LocationSource> { FusedLocationSource(get()) }

    // Keeps the tracker returned by the create() factory call as a singleton, keyed by create's
    // return type.
    single {
        LocationTrackerFactory.create(
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        PeriodicStatusSender(
            get(),
            get(),
            get(),
            get()
        )
    }

    single { FamilyAuthUpdater(get(), get()) }

    single {
        PushTokenRegistrar(
            get(),
            get(),
            get()
        )
    }

    // The first argument is requested explicitly as FenleVelManager, so a FenleVelManager
    // definition must be available in the graph.
    single {
        PeriodicAuthRefresher(
            get<FenleVelManager>(),
            get(),
            get()
        )
    }
}
