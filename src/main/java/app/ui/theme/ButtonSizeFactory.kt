/*
 * Builds small, medium and large ButtonSize values from overridable defaults and bundles six of
 * them into a ButtonSizeSet. Each create function passes its arguments unchanged to the ButtonSize
 * constructor.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Создает полный набор размеров кнопок с возможностью кастомизации
 */
fun createButtonSizes(
    // Обычные кнопки
    smallButton: ButtonSize = createSmallButtonSize(),
    mediumButton: ButtonSize = createMediumButtonSize(),
    largeButton: ButtonSize = createLargeButtonSize(),

    // Outlined кнопки (с минимальной шириной)
    outlinedSmallButton: ButtonSize = createSmallButtonSize(minWidth = 1.dp),
    outlinedMediumButton: ButtonSize = createMediumButtonSize(minWidth = 1.dp),
    outlinedLargeButton: ButtonSize = createLargeButtonSize(minWidth = 1.dp)
): ButtonSizeSet = object : ButtonSizeSet {
    // The anonymous object keeps each argument in a private field; the outlined variants default
    // to minWidth 1.dp instead of 0.dp.
    private val small = smallButton
    private val medium = mediumButton
    private val large = largeButton
    private val outlinedSmall = outlinedSmallButton
    private val outlinedMedium = outlinedMediumButton
    private val outlinedLarge = outlinedLargeButton

    // Returns the same ButtonSize instance passed as largeButton, not a copy, so every caller
    // shares its state.
    override fun largeButton() = large
}

/**
 * Создает размер для большой кнопки
 */
fun createLargeButtonSize(
    height: Dp = 48.dp,
    cornerRadius: CornerRadius = CornerRadius(12.dp),
    minWidth: Dp = 0.dp,
    paddingStart: Dp = 24.dp,
    paddingEnd: Dp = 2.dp
): ButtonSize {
    // Defaults give a 48.dp tall button with 12.dp on every corner, 24.dp start and 2.dp end
    // padding.
    return ButtonSize(
        height = height,
        cornerRadius = cornerRadius,
        minWidth = minWidth,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd
    )
}

/**
 * Создает размер для средней кнопки
 */
fun createMediumButtonSize(
    height: Dp = 40.dp,
    cornerRadius: CornerRadius = CornerRadius(10.dp),
    minWidth: Dp = 0.dp,
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 2.dp
): ButtonSize {
    // 40.dp height, 10.dp corners and 16.dp start padding; end padding and minimum width match the
    // other sizes.
    return ButtonSize(
        height = height,
        cornerRadius = cornerRadius,
        minWidth = minWidth,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd
    )
}

/**
 * Создает размер для маленькой кнопки
 */
fun createSmallButtonSize(
    height: Dp = 32.dp,
    cornerRadius: CornerRadius = CornerRadius(8.dp),
    minWidth: Dp = 0.dp,
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 2.dp
): ButtonSize {
    // 32.dp height and 8.dp corners; start padding equals the medium size's 16.dp.
    return ButtonSize(
        height = height,
        cornerRadius = cornerRadius,
        minWidth = minWidth,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd
    )
}
