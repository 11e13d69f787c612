package app.mapservice

/** The mobile services a device offers for maps and push: Google's, Huawei's (HMS) or none. */
enum class MapServiceType {
    GOOGLE,
    HMS,
    NONE,
}
