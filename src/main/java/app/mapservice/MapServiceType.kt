package app.mapservice

/**
 * Mobile services found on the device: Google Play services, Huawei Mobile Services or none.
 */
enum class MapServiceType {
    GOOGLE,
    HMS,
    NONE
}
