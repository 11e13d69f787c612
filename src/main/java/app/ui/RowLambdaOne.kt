/*
 * An empty RowScope composable that emits nothing, exposed as CellSingletons.rowContentOne.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val RowLambdaOne: @Composable RowScope.() -> Unit = {
        }
