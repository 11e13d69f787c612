package events

import ru.brivarix.safety.core.messaging.dto.PushDto

/** A push the user tapped, posted on [EventBus] for the screens that react to it. */
data class PushData(val push: PushDto)
