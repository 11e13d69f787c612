/*
 * An empty composable that emits nothing, exposed as CellSingletons.composerContentThree.
 */
package app.ui

import androidx.compose.runtime.Composable

val ComposerLambdaThree: @Composable () -> Unit = {
        }
