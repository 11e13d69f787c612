/*
 * Defines three fixed dimension sets for small, medium and large screens, and a composition local
 * that holds one of them. The local falls back to the large set when nothing is provided. Each set
 * is a new anonymous Dimens object with constant values.
 */
package theme2

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val LocalDimens = staticCompositionLocalOf<Dimens> { largeDimens() }

/**
 * In the smallest set, content padding, body spacing, section spacing and medium spacing are all 8
 * dp.
 */
fun smallDimens(): Dimens = object:Dimens {

    override val contentPadding: Dp
        get() = (8.dp)
    override val bodySpacing: Dp
        get() = (8.dp)
    override val sectionSpacing: Dp
        get() = (8.dp)
    override val maxWidth: Dp
        get() = (350.dp)
    override val largeSpacing: Dp
        get() = (16.dp)
    override val smallSpacing: Dp
        get() = (4.dp)
    override val mediumSpacing: Dp
        get() = (8.dp)
}


fun largeDimens(): Dimens = object:Dimens {

    override val contentPadding: Dp
        get() = (20.dp)

    override val bodySpacing: Dp
        get() = (16.dp)

    override val sectionSpacing: Dp
        get() = (24.dp)

    override val maxWidth: Dp
        get() = (400.dp)

    override val largeSpacing: Dp
        get() = (40.dp)

    override val smallSpacing: Dp
        get() = (4.dp)

    override val mediumSpacing: Dp
        get() = (12.dp)

}

/**
 * Stored values here give the same results as getters would. maxWidth matches the large set at 400
 * dp, and smallSpacing is 4 dp in all three sets.
 */
fun mediumDimens(): Dimens = object:Dimens {

    override val contentPadding = 12.dp
    override val bodySpacing = 8.dp
    override val sectionSpacing = 16.dp
    override val maxWidth = 400.dp
    override val largeSpacing = 16.dp
    override val smallSpacing: Dp
        get() = (4.dp)
    override val mediumSpacing: Dp
        get() = (8.dp)
}
