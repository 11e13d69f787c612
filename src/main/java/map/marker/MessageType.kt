package map.marker

/**
 * How a member's status message under the map marker and in the member list is styled. The value
 * is parcelled by name inside [ru.brivarix.safety.family.main.utils.MarkerMessage].
 */
enum class MessageType {
    /** An ordinary status: SOS, last seen while offline. */
    NORMAL,

    /** Something for the own user to fix: a missing location or notification permission. */
    WARNING,

    /** The member is in invisible mode. */
    INVISIBLE,

    /** The location is only approximate: precise location access is not granted. */
    IMPRECISE_GEO
}
