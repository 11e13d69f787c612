package theme

/** The text styles a design-token theme provides through [localTypography]: the app's [AppTypography]. */
typealias Typography = AppTypography
