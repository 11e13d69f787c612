/*
 * States the screen-time view can render: a user's usage with its grouping, an error, loading, or
 * empty.
 */
package app.screentime.state

import ru.brivarix.safety.family.settings.screentime.user.ui.ScreenTimeFragment.Granularity as GroupingMode
import app.userview.UserData
import vd.ErrorData
import usage.ScreenTime

sealed class ScreenTimeState {
    data class Content(
        val userData: UserData,
        val userScreenTime: ScreenTime,
        val groupingInterval: GroupingMode
    ) : ScreenTimeState()

    data class Error(val errorData: ErrorData) : ScreenTimeState()

    /**
     * The state flow starts here, and loadUsage sets it again at the start of each call.
     */
    object Loading : ScreenTimeState()
    object Empty : ScreenTimeState()
}
