package app.flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.awaitBoolean

/**
 * Remote feature flags read at start-up. Each read fetches and activates the remote config
 * first; when that fails (e.g. offline) the flag keeps its default.
 */
class FeatureFlags(private val remoteConfig: FirebaseRemoteConfig) {

    /**
     * Whether registration starts with the new flow (the agreement screen) instead of the
     * permission screen. Off unless the remote config turns it on.
     */
    suspend fun isNewFlowRegistrationEnabled(): Boolean =
        remoteConfig.awaitBoolean(NEW_FLOW_REGISTRATION_KEY, false)

    private companion object {
        const val NEW_FLOW_REGISTRATION_KEY = "is_new_flow_registration_enabled"
    }
}
