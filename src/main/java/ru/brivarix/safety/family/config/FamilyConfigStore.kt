package ru.brivarix.safety.family.config

import ru.brivarix.safety.family.network.dto.premium.PremiumConfigDto
import ru.brivarix.safety.family.network.dto.update.UpdateInfoDto
import ru.brivarix.safety.family.settings.help.faq.entity.FaqItem

/**
 * Remote feature flags and settings (Firebase Remote Config in FirebaseRemoteConfigRepositoryImpl).
 * Every method except isEnabled suspends: it fetches and activates the config, then reads its key.
 */
interface FamilyConfigStore {

    suspend fun clearSettings(): Boolean

    suspend fun fetchAlerts(): Boolean

    suspend fun fetchLimits(): PremiumConfigDto

    suspend fun fetchProfile(): Boolean

    suspend fun fetchSchedule(): UpdateInfoDto

    suspend fun fetchStatus(): Boolean

    suspend fun refreshToken(): Boolean

    suspend fun resetConfig(): String

    suspend fun syncConfig(): Boolean

    /**
     * The only member that answers synchronously, without fetching.
     */
    fun isEnabled(): Boolean

    suspend fun readFlags(): Boolean

    suspend fun writeFlags(): List<FaqItem>

    suspend fun updateLimits(): Boolean

    suspend fun updateAlerts(): Boolean

    suspend fun updateSchedule(): Boolean

    suspend fun saveSettings(): Boolean

    suspend fun loadSettings(): Boolean
}
