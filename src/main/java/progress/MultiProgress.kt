package progress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import selviren.PageState
import selviren.StoriesProgressBar

/**
 * The segmented progress bar over a story: one segment per entry of [states], each drawn as its
 * [PageState] says. When the running segment fills up, [onSegmentCompleted] is called (the
 * caller moves on to the next story).
 */
@Composable
fun MultiProgress(
    states: List<State<PageState>>,
    modifier: Modifier = Modifier,
    onSegmentCompleted: () -> Unit,
) = StoriesProgressBar(
    states = states,
    modifier = modifier,
    onCompleted = { onSegmentCompleted() },
)
