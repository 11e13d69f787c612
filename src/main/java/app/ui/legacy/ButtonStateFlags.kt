package app.ui.legacy

/**
 * The state of a [CommonButton] packed into one Int: [DEFAULT] is a plain enabled button,
 * [LOADING] draws it enabled with a progress indicator and ignores taps, [DISABLED] draws it
 * disabled. Flags combine with `or`.
 */
object ButtonStateFlags {
    /** An enabled button that reacts to taps. */
    const val DEFAULT: Int = 1 shl 30

    /** Shows a progress indicator instead of the content; taps are ignored. */
    const val LOADING: Int = 1 shl 29

    /** Drawn disabled; taps are ignored. */
    const val DISABLED: Int = 1 shl 28

    /** Whether the button is drawn enabled. */
    fun Int.isEnabled(): Boolean = this and DISABLED == 0

    /** Whether the button shows its progress indicator. */
    fun Int.isLoading(): Boolean = this and LOADING != 0

    /** Whether a tap reaches the button's click handler. */
    fun Int.isClickable(): Boolean = isEnabled() && !isLoading()
}
