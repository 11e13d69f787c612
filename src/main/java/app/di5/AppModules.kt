/*
 * Declares the Koin module that wires the app's shared objects: preference stores over separate
 * SharedPreferences files, the Room database and its DAO, repositories built on them, remote
 * config, link building, and debug-or-release variants chosen by FeatureToggles. Each single is
 * built lazily on first lookup and then reused, so declaration order does not matter;
 * GroupRepository, for example, uses PrefsStorage before its entry appears. Several stores are
 * registered a second time under a name and bound to Clearable, giving one instance two keys.
 * Remote config setup lives in the two functions after the module.
 */
package app.di5

import activestate.ActiveStateHolder
import activestate.ActiveStateStore
import activestate.RefreshController
import activityresult.ActivityResultDispatcher
import activityresult.InviteRouter
import app.analytics.AnalyticsTracker
import app.analytics.ConversionDataReporter
import android.content.Context
import android.content.SharedPreferences
import android.os.BatteryManager
import androidx.room.Room
import auth.AuthStore
import app.battery.BatteryLevelProvider
import app.battery.CounterSource
import lifecycle.Clearable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import app.debug.DebugSettings
import app.debug.DevSettings
import app.debug.EndpointProvider
import app.debug.ReleaseSettings
import debugsettings.DebugAlert
import debugsettings.DebugAlertManager
import debugsettings.NoOpDebugAlertManager
import deeplink2.DeepLinkHandler
import info.AppInfo
import info.DeviceInfo
import api.endpoints.ApiEndpointRegistry
import app.family.location.FamilyGroupSync
import app.family.location.FamilyLimitChecker
import features.FeatureFlagsWrapper
import app.flags.FeatureFlags
import family.location.GroupRepositoryImpl
import app.invite.InviteLinkBuilder
import app.location.LocationPublisher
import app.ui.host.ContentHost
import app.ui.host.ContentHostListener
import app.ui.host.MotionDetector
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.permission.manager.PermissionsProvider
import app.preferences.AppPreferences
import app.preferences.ExtendedPreferences
import app.preferences.OnboardingPreferences
import app.preferences.UserPreferences
import repository.GroupRepository
import repository.ProfileRepository2
import resources.R
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.config.FirebaseRemoteConfigRepositoryImpl
import ru.brivarix.safety.family.core.Database
import app.screentime.mapper.ScreenTimeMapper
import app.database.dao.PrefsStorage
import app.database.dao.UserDao
import app.family.sync.GroupsRepository
import app.text.TextHolder
import app.mapui.FeatureToggles
import tutorial.TutorialManager
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import events.EventBus
import security.SecurityService

val appModule: Module = module {

    // Takes the FirebaseRemoteConfig instance configured by getRemoteConfig below.
    single<FamilyConfigStore> { FirebaseRemoteConfigRepositoryImpl(get<FirebaseRemoteConfig>(), get<Gson>()) }

    single<DeviceInfo> { DeviceInfo(get<Context>()) }

    single<FeatureFlags> { FeatureFlags(get()) }

    single<FeatureFlagsWrapper> { FeatureFlagsWrapper(get()) }

    single<AppInfo> { AppInfo(get<DeviceInfo>(), get<Context>()) }

    // The system BatteryManager is fetched once, when this singleton is first built, and then
    // backs every CounterSource lookup.
    single<CounterSource> { BatteryLevelProvider(get<Context>().getSystemService(Context.BATTERY_SERVICE) as BatteryManager) }

    single<SharedPreferences> { get<Context>().getSharedPreferences("default", Context.MODE_PRIVATE) }

    // TextHolder and UserPreferences each build their own AppPreferences, so state kept in fields
    // is not shared between the two bindings.
    single<TextHolder> { AppPreferences(get()) }

    single<UserPreferences> { AppPreferences(get()) }

    // Onboarding preferences live in their own "loggedIn" file, apart from the "default" file
    // above.
    single<ExtendedPreferences> {
        val sharedPreferences = get<Context>().getSharedPreferences("loggedIn", Context.MODE_PRIVATE)
        OnboardingPreferences(sharedPreferences)
    }

    // Named aliases are additionally registered as Clearable
    single<ExtendedPreferences>(named("LoggedInStorage")) { get<ExtendedPreferences>() }.bind<Clearable>()

    // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
    // version changes without a migration, so stored data is lost rather than the app failing to
    // open.
    single<Database> {
        Room.databaseBuilder(get<Context>(), Database::class.java, "Location.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    // The named entry returns the same database instance, adding the Clearable binding without
    // building a second database.
    single<Database>(named("Database")) { get<Database>() }.bind<Clearable>()

    single<UserDao> { get<Database>().getSettingsDao() }

    single<ScreenTimeMapper> { ScreenTimeMapper() }

    single<GroupRepository> {
        // DevSettings here is whichever variant the toggle below selected.
        GroupRepositoryImpl(get<PrefsStorage>(), get<UserDao>(), get<CounterSource>(), get<LocationPublisher>(), get<PermissionsProvider>(), get<AuthStore>(), get<DevSettings>())
    }

    single<GroupRepository>(named("FamilyRepository")) { get<GroupRepository>() }.bind<Clearable>()

    single<FamilyLimitChecker> { FamilyLimitChecker(get<GroupRepository>()) }

    // Built once, so the settings calls inside run only on first resolution.
    single<FirebaseRemoteConfig> { getRemoteConfig() }

    single<PrefsStorage> {
        val sharedPreferences = get<Context>().getSharedPreferences("SessionInfoStore", Context.MODE_PRIVATE)
        PrefsStorage(sharedPreferences)
    }

    // Same instance as the unnamed PrefsStorage, exposed again as Clearable.
    single<PrefsStorage>(named("SessionInfoStore")) { get<PrefsStorage>() }.bind<Clearable>()

    single<ProfileRepository2> { ProfileRepository2(get<UserDao>(), get<PrefsStorage>()) }

    single<ActiveStateStore> { ActiveStateStore() }

    // A factory still hands out the one ActiveStateStore singleton on every call, only typed as
    // RefreshController; the cast requires the store to implement that interface, or the lookup
    // throws ClassCastException.
    factory<RefreshController> { get<ActiveStateStore>() as RefreshController }

    single<ActiveStateHolder> { ActiveStateHolder(get<ActiveStateStore>()) }

    // The web address the app's links live under (the navigation graphs' deep links) and the
    // domain its short invite links are made on.
    single(named("UniversalDeeplink")) { "https://family.example/semyaryadom" }
    single(named("UniversalDeeplinkShort")) { "https://family.example/l" }

    single<InviteLinkBuilder> {
        InviteLinkBuilder(get(named("UniversalDeeplink")), get(named("UniversalDeeplinkShort")), get<Context>())
    }

    single<DeepLinkHandler> { DeepLinkHandler() }

    single<MotionDetector> { MotionDetector(get<Context>(), get<PermissionsProvider>()) }

    // This binding and the next expose the one MotionDetector under two interfaces, so the host
    // and the listener are the same object.
    single<ContentHost> { get<MotionDetector>() as ContentHost }

    single<ContentHostListener> { get<MotionDetector>() as ContentHostListener }

    single<ActivityResultDispatcher> { ActivityResultDispatcher() }

    // Same pattern: the InviteRouter is the ActivityResultDispatcher singleton itself.
    single<InviteRouter> { get<ActivityResultDispatcher>() as InviteRouter }

    single<EndpointProvider> { ApiEndpointRegistry() }

    single<DevSettings> {
        // The toggle is read only when DevSettings is first resolved; a later change does not swap
        // the instance.
        if (FeatureToggles.isEnabled()) {
            DebugSettings(get(), get<EndpointProvider>(), false)
        } else {
            ReleaseSettings(get<EndpointProvider>(), false)
        }
    }

    single<ConversionDataReporter> { ConversionDataReporter(get<AnalyticsTracker>()) }

    single<FamilyGroupSync> { FamilyGroupSync(get<GroupRepository>(), get<GroupsRepository>(), get<ProfileRepository2>()) }

    single<DebugAlert> {
        if (FeatureToggles.isEnabled()) {
            // The no-op variant takes no dependencies, so with the toggle off this entry never
            // resolves SharedPreferences.
            DebugAlertManager(get<SharedPreferences>())
        } else {
            NoOpDebugAlertManager()
        }
    }

    // singleOf builds TutorialManager by resolving each constructor parameter from the graph.
    singleOf(::TutorialManager)

    // Ends the session for the whole app; MainActivity attaches itself as the host that returns
    // to the start.
    single<SecurityService> { SecurityService(get<AuthStore>(), getKoin()) }

    single<EventBus> { EventBus() }

    // The network inspector plugin MainActivity hands to Flipper under the debug settings.
    single<NetworkFlipperPlugin> { NetworkFlipperPlugin() }
}

/**
 * Each call reconfigures the shared instance from getInstance(), though the single above calls
 * this only once.
 */
fun getRemoteConfig(): FirebaseRemoteConfig {
    return createRemoteConfig()
}

private fun createRemoteConfig(): FirebaseRemoteConfig {
    val firebaseConfig = FirebaseRemoteConfig.getInstance()
    val configSettings = FirebaseRemoteConfigSettings.Builder()
    // With the toggle on, fetches wait up to 10 seconds and may repeat every 10 seconds; otherwise
    // the timeout is 5 seconds and the minimum interval stays at the library default.
    if (FeatureToggles.isEnabled()) {
        configSettings.setFetchTimeoutInSeconds(10L)
        configSettings.setMinimumFetchIntervalInSeconds(10L)
    } else {
        configSettings.setFetchTimeoutInSeconds(5L)
    }
    val config = configSettings.build()
    // Both setters are asynchronous; the instance is returned without waiting for them to finish.
    firebaseConfig.setConfigSettingsAsync(config)
    // Defaults from the XML resource supply values to reads made before any fetch succeeds.
    firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    return firebaseConfig
}
