/*
 * Supplies RowScope content that draws one TextAvatar showing "Z" at a fixed 40 dp size.
 * ComposerLambdaFive uses it as the right body of its first cell.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import avatar2.TextAvatar

val RowLambdaFour: @Composable RowScope.() -> Unit = {
                TextAvatar(
                    text = "Z",
                    modifier = Modifier.size(40.dp),
                )
            }
