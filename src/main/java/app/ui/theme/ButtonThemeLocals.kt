package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** The button sizes of the current composition; the default sizes unless a theme provides others. */
val LocalButtonSizeSet = staticCompositionLocalOf<ButtonSizeSet> { createButtonSizes() }

/** The button colours of the current composition; the default theme unless another is provided. */
val LocalButtonsTheme = staticCompositionLocalOf<ButtonsTheme> { createButtonsTheme() }
