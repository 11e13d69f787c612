package core

import analytics.AppsFlyerEvents
import analytics.UserStatusCollector
import app.analytics.AnalyticsTracker
import app.analytics.AppsFlyerEngine
import app.analytics.AppsFlyerParamsCache
import app.analytics.CompositeTracker
import app.analytics.DebugEngine
import app.analytics.FirebaseEngine
import app.analytics.StatusCollector
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The analytics core: one tracker that fans every event out to Firebase, AppsFlyer and the debug
 * alert, the user-properties snapshot sent with events, and the AppsFlyer campaign cache that
 * App's conversion listener fills.
 */
private val coreModule = module {
    // Empty until App's AppsFlyer conversion listener stores the campaign values.
    single { AppsFlyerParamsCache(campaignId = null, campaign = null) }
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { AppsFlyerLib.getInstance() }
    single { FirebaseEngine(get()) }
    // Enabled like the AppsFlyer SDK itself, which App starts unconditionally.
    single { AppsFlyerEngine(androidContext(), get(), enabled = true) }
    // Shows events through DebugAlert, a no-op outside debug settings.
    single { DebugEngine(get()) }
    // The AppsFlyer device id goes out as the user's AppsFlyer id in every snapshot.
    single<StatusCollector> {
        UserStatusCollector(
            get(), get(), get(), get(), get(), get(),
            get<AppsFlyerLib>().getAppsFlyerUID(androidContext())
        )
    }
    single<AnalyticsTracker> {
        CompositeTracker(get(), get(), get<FirebaseEngine>(), get<AppsFlyerEngine>(), get<DebugEngine>())
    }
    // The af_* events belong to AppsFlyer alone.
    single { AppsFlyerEvents(get<AppsFlyerEngine>()) }
}

/** Module holder App loads: the analytics tracker, its engines and the AppsFlyer helpers. */
object CoreModules {
    fun getModule(): Module = coreModule
}
