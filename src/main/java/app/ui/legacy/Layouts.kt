/*
 * Lays a toolbar row above a content area on a Surface that fills its whole parent, with
 * everything pinned to the top-start corner. The toolbar lambda fills a Row, so its children line
 * up left to right, while the content lambda fills a Column, so its children stack downward.
 */
package app.ui.legacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun FullScreenLayout(toolbar: @Composable RowScope.() -> Unit, content: @Composable ColumnScope.() -> Unit, modifier: Modifier) {
    // The caller's modifier is chained after fillMaxSize, so padding, background or size changes
    // it adds apply within the full-size bounds.
    Surface(modifier = Modifier.fillMaxSize().then(modifier)) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                toolbar()
            }
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // Because this Column fills the width, content children that use fillMaxWidth span
                // the whole screen rather than shrinking to their siblings.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {
                    content()
                }
            }
        }
    }
}
