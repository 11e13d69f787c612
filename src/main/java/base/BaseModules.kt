package base

import android.app.NotificationManager
import android.content.Context
import auth.AuthStore
import auth2.SharedPrefsAuthStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Platform services and the stored session that most of the app builds on.
 */
private val baseModule = module {
    single { androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    // Tokens and the user's number live in the app's default preferences under AuthStore.* keys.
    single<AuthStore> { SharedPrefsAuthStore(get()) }
}

/** Module holder App loads: the system NotificationManager and the AuthStore. */
object BaseModules {
    fun getAppModule(): Module = baseModule
}
