package app.ui.legacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import selviren.PageState
import selviren.StoryProgressIndicator

@Composable
fun LegacyStoriesStatusBar(
    // one state per page indicator
    states: List<State<PageState>>,
    modifier: Modifier = Modifier,
    // gap between two page indicators
    spacing: Dp = 4.dp,
    strokeWidth: Dp = 2.dp,
    durationMillis: Int = 5 * 1000,
    color: Color = MaterialTheme.colors.primary,
    // invoked with the page index and the indicator's progress
    onProgress: ((Int, Float) -> Unit)? = null,
    // invoked with the page index
    onClick: ((Int) -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Each indicator has weight 1, so they share the width left after the spacing gaps. With
        // the default 4.dp, three pages on 320.dp get (320 - 8) / 3 = 104.dp each. An empty list
        // draws nothing.
        states.forEachIndexed { pageIndex: Int, pageState: State<PageState> ->
            Surface(modifier = Modifier.fillMaxWidth().weight(1f)) {
                StoryProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    state = pageState.value,
                    height = strokeWidth,
                    durationMs = durationMillis,
                    activeColor = color,
                    onProgress = remember(onProgress, pageIndex) { StoryProgressListener(onProgress, pageIndex) },
                    // onClick is called with the page index once that page's indicator completes.
                    onCompleted = remember(onClick, pageIndex) { StoryClickHandler(onClick, pageIndex) }
                )
            }
        }
    }
}
