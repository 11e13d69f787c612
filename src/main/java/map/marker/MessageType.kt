package map.marker

/**
 * Kind of the message shown under a member's marker and on the member's card: an ordinary status
 * line, a warning (missing permission or notifications), invisible mode, or an imprecise
 * (coarse) location. Stored by name in parcels of MarkerMessage.
 */
enum class MessageType {
    NORMAL,
    WARNING,
    INVISIBLE,
    IMPRECISE_GEO,
}
