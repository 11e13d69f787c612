/*
 * Groups the five top-level composable lambdas as properties of one object, so callers such as
 * ComposerLambdaFive read a single shared instance through CellSingletons.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object CellSingletons {
    val rowContentOne: @Composable RowScope.() -> Unit = RowLambdaOne

    val rowContentTwo: @Composable RowScope.() -> Unit = RowLambdaTwo

    val composerContentThree: @Composable () -> Unit = ComposerLambdaThree

    val rowContentFour: @Composable RowScope.() -> Unit = RowLambdaFour

    val composerContentFive: @Composable () -> Unit = ComposerLambdaFive
}
