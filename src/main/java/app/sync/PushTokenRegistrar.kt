/*
 * Sends a push token to the auth updater, reusing the stored text as the token on devices where
 * MapServiceUtils.isHms is true. Otherwise it fetches the Firebase token and stores it before
 * sending.
 */
package app.sync

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import family.network.FamilyAuthUpdater
import app.mapservice.MapServiceUtils
import app.text.TextHolder

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await

import timber.log.Timber

class PushTokenRegistrar(
    private val authUpdateRepository: FamilyAuthUpdater,
    private val registrationLocalStorage: TextHolder,
    private val context: Context
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    suspend fun fetchAndSendToken() {
        if (MapServiceUtils.isHms(context)) {
            // No fetch happens here, so whatever text was last stored is sent as is.
            val token = registrationLocalStorage.text

            authUpdateRepository.updateAuth(token)
            return
        }
        // await suspends until the Firebase task finishes, and a failed task throws out of
        // fetchAndSendToken.
        val token = FirebaseMessaging.getInstance().token.await()
        Timber.d("Firebase token received")
        // The token is stored before the upload, so it is kept even if updateAuth throws.
        registrationLocalStorage.text = token
        authUpdateRepository.updateAuth(token)
    }
}
