/*
 * Screen state for the story pager: Content holds per-segment PageState holders and the current
 * page's details, while Empty comes first.
 */
package app.flow

import androidx.compose.runtime.State
import app.viewmodel.UiState
import selviren.PageState

interface StoryUiState:UiState {
    data class Content(
        val states:List<State<PageState>>,
        val title:String,
        val filePath:String,
        val paused:Boolean,
        val buttonText:String
    ):StoryUiState

    data object Empty:StoryUiState
}
