package texts

/**
 * The texts a confirm popup shows over its buttons: [confirmText] when the user can simply
 * confirm, [selectAdminText] when a new family admin must be chosen first and [adminChosenText]
 * once one is chosen.
 */
data class ConfirmTexts(
    val confirmText: String,
    val selectAdminText: String,
    val adminChosenText: String,
)
