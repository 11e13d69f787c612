/*
 * An empty RowScope composable that emits nothing, exposed as CellSingletons.rowContentTwo.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val RowLambdaTwo: @Composable RowScope.() -> Unit = {
        }
