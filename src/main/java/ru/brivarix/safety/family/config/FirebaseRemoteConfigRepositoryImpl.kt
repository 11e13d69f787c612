/*
 * Exposes feature flags and JSON-backed settings from Firebase Remote Config through the
 * FamilyConfigStore interface. Most Boolean methods hand one fixed key to awaitBoolean, some with
 * an explicit second argument. The four methods returning a string, an FAQ list, premium config or
 * update info each start their own fetchAndActivate, suspend the caller until its completion
 * listener runs, then read one key and decode it with Gson where needed. isEnabled neither
 * suspends nor fetches. Calls share only the injected FirebaseRemoteConfig and Gson instances.
 */
package ru.brivarix.safety.family.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import ru.brivarix.safety.family.network.dto.premium.PremiumConfigDto
import ru.brivarix.safety.family.network.dto.update.UpdateInfoDto
import ru.brivarix.safety.family.settings.help.faq.entity.FaqItem
import remoteconfig.awaitBoolean

class FirebaseRemoteConfigRepositoryImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : FamilyConfigStore {

    /**
     * The result is the remote value of the key passed below, whatever the method name suggests,
     * so a change in behaviour means a change of key string.
     */
    override suspend fun loadSettings(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_screen_time_enabled")
    }

    override suspend fun saveSettings(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_tunnel_onboarding_enabled")
    }

    override suspend fun clearSettings(): Boolean {
        // Passes false as an explicit second argument to awaitBoolean, as fetchStatus and
        // updateLimits also do.
        return firebaseRemoteConfig.awaitBoolean("is_users_paywall_enabled", false)
    }

    override suspend fun fetchStatus(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_new_add_user_flow_enabled", false)
    }

    override suspend fun refreshToken(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_cdp_payment_enabled")
    }

    override suspend fun resetConfig(): String {
        // suspendCoroutine holds the caller until the listener resumes it once, with the string on
        // success or with an IllegalAccessException when the fetch task fails.
        return suspendCoroutine { c ->
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                object : OnCompleteListener<Boolean> {
                    override fun onComplete(it: Task<Boolean>) {
                        if (it.isSuccessful) {
                            // The key is read only after fetchAndActivate succeeds, so the value
                            // comes from the config that was just activated.
                            c.resume(firebaseRemoteConfig.getString("registration_phone_description"))
                        } else {
                            c.resumeWithException(IllegalAccessException("fetchAndActivate task failed"))
                        }
                    }
                }
            )
        }
    }

    override suspend fun syncConfig(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_subscription_payment_card_enabled")
    }

    /**
     * Reads synchronously without fetching, so it returns the value from whatever config is
     * already active, or Firebase's static default for a Boolean if the key is absent.
     */
    override fun isEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean("is_mapkit_enabled")
    }

    override suspend fun readFlags(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_feature_phone_enabled")
    }

    override suspend fun writeFlags(): List<FaqItem> {
        return suspendCoroutine { c ->
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                object : OnCompleteListener<Boolean> {
                    override fun onComplete(it: Task<Boolean>) {
                        if (it.isSuccessful) {
                            // The "faq" value is decoded by Gson as a JSON array into
                            // Array<FaqItem>, then turned into a List before resuming.
                            val faq = gson.fromJson(firebaseRemoteConfig.getString("faq"), Array<FaqItem>::class.java)
                            c.resume(faq.toList())
                        } else {
                            c.resumeWithException(IllegalStateException())
                        }
                    }
                }
            )
        }
    }

    override suspend fun fetchLimits(): PremiumConfigDto {
        return suspendCoroutine { c ->
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                object : OnCompleteListener<Boolean> {
                    override fun onComplete(it: Task<Boolean>) {
                        if (it.isSuccessful) {
                            val config = firebaseRemoteConfig.getString("subscription_benefits")
                            // The anonymous TypeToken subclass yields PremiumConfigDto as a Type,
                            // and the decoded object is returned through resume.
                            c.resume(gson.fromJson(config, object : TypeToken<PremiumConfigDto>() {}.type))
                        } else {
                            c.resumeWithException(IllegalStateException())
                        }
                    }
                }
            )
        }
    }

    override suspend fun updateLimits(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_device_name_paste_enabled", false)
    }

    override suspend fun fetchSchedule(): UpdateInfoDto {
        return suspendCoroutine { c ->
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                object : OnCompleteListener<Boolean> {
                    override fun onComplete(it: Task<Boolean>) {
                        if (it.isSuccessful) {
                            val config = firebaseRemoteConfig.getString("force_update")
                            // The "force_update" JSON is decoded into UpdateInfoDto the same way;
                            // a failed fetch resumes with IllegalStateException.
                            c.resume(gson.fromJson(config, object : TypeToken<UpdateInfoDto>() {}.type))
                        } else {
                            c.resumeWithException(IllegalStateException())
                        }
                    }
                }
            )
        }
    }

    override suspend fun updateSchedule(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_digest_enabled")
    }

    override suspend fun fetchAlerts(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_otp_and_mobileid_combined")
    }

    override suspend fun updateAlerts(): Boolean {
        return firebaseRemoteConfig.awaitBoolean("is_subscription_payment_sbp_enabled")
    }

    override suspend fun fetchProfile(): Boolean {
        // The only flag here given true as its explicit second argument to awaitBoolean.
        return firebaseRemoteConfig.awaitBoolean("is_inapp_rating_enabled", true)
    }

    private companion object
}
