package app.motion

/** The kind of a stretch of a member's track: moving, staying at one spot, or not told. */
enum class LocationType {
    Motion,
    Stationary,
    Unknown,
}
