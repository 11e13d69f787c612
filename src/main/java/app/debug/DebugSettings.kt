package app.debug

import android.content.SharedPreferences
import androidx.core.content.edit
import environment.ApiEnvironment

class DebugSettings(
    private val preferences: SharedPreferences,
    private val provider: EndpointProvider,
    private val enabled: Boolean
) : DevSettings {

    override val isReady = true

    @Volatile
    override var lastPush: ru.brivarix.safety.core.messaging.dto.PushDto? = null

    override fun isEnabled() = enabled

    private val listeners = mutableListOf<EndpointListener>()

    override fun addListener(l: EndpointListener) {
        listeners.add(l)
    }

    override var current: Endpoint
        private set

    /**
     * A base URL override (see [BaseUrlOverride]) replaces the chosen stand's URL.
     * The saved choice wins over the provider's current type, and the provider's type is the
     * fallback when nothing is stored.
     */
    init {
        val default = provider.currentSettings().type.value
        val type = preferences.getString(DEV_SETTING_KEY, default) ?: default
        current = BaseUrlOverride.applyTo(provider.endpointFor(ApiEnvironment.fromString(type)), preferences)
    }

    /**
     * The type is saved before listeners run, so the choice survives a restart even if a listener
     * throws.
     */
    override fun setType(type: ApiEnvironment) {
        preferences.edit {
            putString(DEV_SETTING_KEY, type.value)
        }
        current = BaseUrlOverride.applyTo(provider.endpointFor(type), preferences)
        // Listeners get the new endpoint in the order they were added.
        listeners.forEach {
            it(current)
        }
    }

    companion object {

        private const val DEV_SETTING_KEY = "DebugDevSettings"
    }
}
