package app.motion

/**
 * Kind of a location event reported by the server: "motion", "stationary" or anything else.
 */
enum class LocationType {
    Motion,
    Stationary,
    Unknown
}
