/*
 * Drives a five-segment story screen. Each action changes the index or pause flag, then
 * buildContent turns them into a fresh StoryUiState.Content and emits it. The init coroutine emits
 * the first Content, paused on segment 0. next and advance both move forward, but only next, on
 * the last segment, clears the starred flag and emits CloseFlow, as skip always does.
 */
package app.flow

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.preferences.UserPreferences
import app.resources.ResourceManager
import app.viewmodel.Action
import app.viewmodel.BaseViewModel2
import kotlinx.coroutines.launch
import app.navigation3.ResourceIdsGroupV
import selviren.PageState

class StoryViewModel (private val resourceManager: ResourceManager,private val localStorage: UserPreferences):
    BaseViewModel2<StoryUiState>(StoryUiState.Empty) {
    companion object {
        /**
         * Number of progress segments. Indexes run from 0 to SEGMENT_COUNT - 1, and getPageInfo
         * maps each one to a title and a video.
         */
        private const val SEGMENT_COUNT = 5
        private const val STORY_1_VIDEO = "file:///android_asset/story_1.mp4"
        private const val STORY_2_VIDEO = "file:///android_asset/story_2.mp4"
        private const val STORY_3_VIDEO = "file:///android_asset/story_3.mp4"
        private const val STORY_4_VIDEO = "file:///android_asset/story_4.mp4"
        private const val STORY_5_VIDEO = "file:///android_asset/story_5.mp4"
    }

    private var currentIndex = 0
    private var resumeRequested = false
    /**
     * Starts true, so the first emitted Content shows segment 0 as paused. Only resume sets it to
     * false.
     */
    private var paused = true

    init {
        viewModelScope.launch {
            buildContent()

        }
    }

    private suspend fun buildContent() {
        // Rebuilt each time: segments before the index are completed, and later ones reset to
        // PageStateProgress(0f).
        val states = List(SEGMENT_COUNT) { i ->
            mutableStateOf(
                when {
                    // This branch is checked first, so a paused current segment shows
                    // PageStatePaused rather than PageStateActive. For example, index 2 while
                    // paused gives Completed, Completed, Paused, Progress(0f), Progress(0f).
                    i == currentIndex && paused -> PageState.PageStatePaused
                    i < currentIndex -> PageState.CompletedSegment
                    i == currentIndex -> PageState.PageStateActive
                    else -> PageState.PageStateProgress(0f)

                }
            )
        }


        val pageInfo = getPageInfo(currentIndex)
        // Only the last index (4) gets the finish label; every other index gets the next label.
        val newState = StoryUiState.Content(
            states = states,
            title = pageInfo.first,
            filePath = pageInfo.second,
            paused = paused,
            buttonText = if (currentIndex == SEGMENT_COUNT - 1)
                resourceManager.getString(ResourceIdsGroupV.storyFinishButton)
            else
                resourceManager.getString(ResourceIdsGroupV.storyNextButton)
        )
        emitState(newState)
    }

    private fun getPageInfo(index: Int): Pair<String, String> {
        // Indexes outside 0..4 fall back to the fifth title and video.
        return when (index) {
            0 -> resourceManager.getString(ResourceIdsGroupV.storyTitle1) to STORY_1_VIDEO
            1 -> resourceManager.getString(ResourceIdsGroupV.storyTitle2) to STORY_2_VIDEO
            2 -> resourceManager.getString(ResourceIdsGroupV.storyTitle3) to STORY_3_VIDEO
            3 -> resourceManager.getString(ResourceIdsGroupV.storyTitle4) to STORY_4_VIDEO
            4 -> resourceManager.getString(ResourceIdsGroupV.storyTitle5) to STORY_5_VIDEO
            else -> resourceManager.getString(ResourceIdsGroupV.storyTitle5) to STORY_5_VIDEO
        }
    }

    fun next() {
        viewModelScope.launch {
            if (currentIndex < SEGMENT_COUNT - 1) {
                currentIndex++
                buildContent()
            } else {
                localStorage.setStarred(false)
                emitEvent(FlowAction.CloseFlow.INSTANCE)
            }
        }

    }

    /** Skips the rest of the stories: clears the starred flag and closes the flow. */
    fun skip() {
        viewModelScope.launch {
            localStorage.setStarred(false)
            emitEvent(FlowAction.CloseFlow.INSTANCE)
        }
    }

    fun advance() {
        viewModelScope.launch {
            if (currentIndex < SEGMENT_COUNT - 1) {
                currentIndex++
                buildContent()
            } else {
                // On the last segment the index stays at 4 and no new state is emitted, so unlike
                // next this never closes the flow.
                currentIndex = SEGMENT_COUNT - 1
            }
        }

    }

    fun pause() {
        viewModelScope.launch {
            paused = true
            buildContent()
        }
    }

    fun resume() {
        viewModelScope.launch {
            // Only un-pause once a resume has been requested
            if (!resumeRequested) return@launch
            paused = false
            buildContent()
        }
    }

    /**
     * Once set, this flag is never cleared, so every later resume call un-pauses.
     */
    fun requestResume() {
        resumeRequested = true
    }
}
