package map.marker

/**
 * Kind of a status message shown on a member's map marker: a plain note, a warning about the
 * user's own settings, the member's invisible mode, or a warning that the member's location may
 * be imprecise.
 */
enum class MessageType {
    NORMAL,
    WARNING,
    INVISIBLE,
    IMPRECISE_GEO
}
