package app.api

import android.content.Context
import android.os.BatteryManager
import androidx.room.Room
import app.battery.BatteryLevelProvider
import app.database.dao.PrefsStorage
import app.location.LocationPublisher
import app.permission.manager.ContextPermissionRequester
import family.location.GroupRepositoryImpl
import repository.GroupRepository
import repository.ProfileRepository2
import ru.brivarix.safety.family.core.Database
import org.robolectric.RuntimeEnvironment
import api.endpoints.ApiEndpointRegistry
import app.debug.BaseUrlOverride
import app.debug.DevSettings
import app.debug.ReleaseSettings
import auth.AuthStore
import auth2.AuthInterceptor
import auth2.SharedPrefsAuthStore
import com.google.gson.Gson
import errors.ErrorHandler
import kotlinx.coroutines.runBlocking
import network.client.HttpClients
import org.koin.dsl.koinApplication
import resources.ResourceManagerImpl
import security.SecurityService
import logout.LogoutUseCase
import stubs.backend.BackendServer

/**
 * The backend stand-in and the app's network side over it, built as the app's Koin modules build
 * them (NetworkModules, AppModules, BaseModules): DevSettings on the base URL override, Gson,
 * the plain client for the auth API and the client with [AuthInterceptor] for the others.
 */
class BackendHarness : AutoCloseable {
    val server: BackendServer = BackendServer.start()
    val context: Context = RuntimeEnvironment.getApplication()
    val gson = Gson()

    init {
        System.setProperty(BaseUrlOverride.PROPERTY, server.baseUrl())
    }

    val devSettings: DevSettings = ReleaseSettings(ApiEndpointRegistry(), false)
    val errorHandler = ErrorHandler(ResourceManagerImpl(context), gson)

    /** The auth API goes out without the token header (NetworkModules' "plain" client). */
    val authApiProvider = ApiProvider(devSettings, HttpClients.plain(), gson)

    /** A device of its own: its own stored session and the app's authorized client over it. */
    inner class Device(name: String) {
        val authStore: AuthStore =
            SharedPrefsAuthStore(context.getSharedPreferences("auth-$name", Context.MODE_PRIVATE))
        private val koin = koinApplication { }.koin
        private val interceptor: AuthInterceptor = AuthInterceptor(
            authApiProvider, authStore, errorHandler, LogoutUseCase(lazy { familyApiProvider }, SecurityService(authStore, koin))
        )
        val client: okhttp3.OkHttpClient = HttpClients.authorized(interceptor)
        val familyApiProvider: FamilyApiProvider = FamilyApiProvider(devSettings, client, gson)
        val gatewayApiProvider = GatewayApiProvider(devSettings, client, gson)
        val urlApiProvider = UrlApiProvider(devSettings, devSettings.current.getApiUrl(), client, gson)

        /** The device's session store and Room database, as AppModules builds them. */
        val prefsStorage = PrefsStorage(context.getSharedPreferences("SessionInfoStore-$name", Context.MODE_PRIVATE))
        val database: Database by lazy {
            Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
        }
        val profileCache by lazy { ProfileRepository2(database.getSettingsDao(), prefsStorage) }
        val permissionsProvider = ContextPermissionRequester(context)
        val groupRepository: GroupRepository by lazy {
            GroupRepositoryImpl(
                prefsStorage, database.getSettingsDao(),
                BatteryLevelProvider(context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager),
                LocationPublisher(), permissionsProvider, authStore, devSettings
            )
        }

        /** Takes over the session another device of [phone] opened (BackendServer.tokenFor). */
        fun signInElsewhere(phone: String): Long {
            authStore.accessToken = server.tokenFor(phone)
            val userId = server.userIdFor(phone)!!
            // As AuthViewModel keeps the signed-in user's id.
            prefsStorage.setCurrentUserId(userId)
            return userId
        }
    }

    /** Runs a suspend call of the app's code to its end. */
    fun <T> run(block: suspend () -> T): T = runBlocking { block() }

    override fun close() {
        server.close()
        System.clearProperty(BaseUrlOverride.PROPERTY)
    }
}
