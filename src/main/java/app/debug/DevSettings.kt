package app.debug

import environment.ApiEnvironment
import ru.brivarix.safety.core.messaging.dto.PushDto

/**
 * Chooses the backend the app talks to. [current] gives the endpoint whose base URL every API
 * provider uses; [setType] switches the environment and tells the listeners, so the providers
 * rebuild their services. DebugSettings lets a debug build switch and keeps the choice;
 * ReleaseSettings stays on PROD. In both, a base URL override ([BaseUrlOverride]) replaces the
 * environment's URL, which points the app at a local backend stand-in.
 */
interface DevSettings {

    /** True when the stand can be switched (debug settings). */
    val isReady: Boolean

    /** True when the debug features (stand switch, Flipper, debug output) are on. */
    fun isEnabled(): Boolean

    /** The endpoint in use. */
    val current: Endpoint

    /** Switches to the stand of [type]; release settings ignore it. */
    fun setType(type: ApiEnvironment)

    /** Calls [l] with the new endpoint after every switch. */
    fun addListener(l: EndpointListener)

    /** The last push the user opened (shown by the debug toast), or null before any. */
    var lastPush: PushDto?

    /** The last push the user opened; before any, an empty one of type "none". */
    fun lastPushData(): PushDto = lastPush ?: PushDto(
        messageId = "", silent = "", msg = null, title = null, url = null, image = null,
        type = "none", userId = null, notificationId = null
    )
}
