package styles

import resources.R

/**
 * Dialog themes of the base dialog fragments: the bottom sheet theme (BaseDialogFragment), the
 * full-screen theme (BaseFullScreenDialogFragment) and the transparent tutorial overlay theme
 * (TutorialOverlayFragment). Each value is a style resource id for `setStyle` / `dialogTheme`.
 */
object ResultUnwrapper {
    val bottomSheetTheme: Int get() = R.style.BottomSheetDialogStyle
    val fullScreenTheme: Int get() = R.style.FullScreenDialogTheme
    val tutorialTheme: Int get() = R.style.TutorialOverlayTheme
}
