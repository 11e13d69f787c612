package ru.brivarix.safety.family.messaging.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class KinberyMessagingService : FirebaseMessagingService() {

    // Lazily initialized service instance
    private val service: MessagingService by lazy {
        // Built lazily because applicationContext is only usable once the service has been
        // attached, not at field init.
        MessagingService(applicationContext)
    }

    // The JVM name differs from the lazy property's own getter, which is also getService().
    @JvmName("serviceInstance")
    private fun getService() = service

    /**
     * Called when a message is received from Firebase.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Delegate message processing to the service
        getService().onMessageReceived(remoteMessage.data, remoteMessage.notification?.body)
    }

    /**
     * Called when a new token is generated for the device.
     */
    override fun onNewToken(token: String) {
        // The token value itself is deliberately left out of the log.
        Timber.d("Refreshed token")
        // Pass the new token to the service
        getService().onNewToken(token)
    }
}
