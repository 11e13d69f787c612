package app.family.viewmodel

/**
 * Kind of phone a new family member is added with: a [SMARTPHONE] gets an invite to install the app, a
 * [FEATURE_PHONE] (push-button phone) is connected by the operator and confirmed by SMS code.
 */
enum class PhoneType {
    SMARTPHONE,
    FEATURE_PHONE
}
