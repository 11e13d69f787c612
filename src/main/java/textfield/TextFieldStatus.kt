package textfield

/**
 * What a text field allows: typing (ENABLED), showing its text without editing (READ_ONLY), or
 * nothing, greyed out (DISABLED).
 */
enum class TextFieldStatus {
    ENABLED,
    READ_ONLY,
    DISABLED,
}
