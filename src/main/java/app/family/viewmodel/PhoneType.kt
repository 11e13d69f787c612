package app.family.viewmodel

/**
 * The kind of phone a new member is added with. A smartphone runs the app and joins by code; a
 * feature phone is added by number and gets an SMS invitation with the user's message.
 */
enum class PhoneType {
    SMARTPHONE,
    FEATURE_PHONE,
}
