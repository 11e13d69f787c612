package app.ui.theme

/**
 * The button sizes a theme offers; [createButtonSizes] builds one.
 */
interface ButtonSizeSet {
    /** The size of a large (full-width, primary) button. */
    fun largeButton(): ButtonSize
}
