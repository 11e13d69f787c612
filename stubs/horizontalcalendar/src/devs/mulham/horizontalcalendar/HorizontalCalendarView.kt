// Stand-in for the Horizontal-Calendar library (devs.mulham.horizontalcalendar), which no reachable
// registry serves. Only what the app uses: the view class that layouts inflate and bindings hold.
package devs.mulham.horizontalcalendar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The calendar strip: a horizontal RecyclerView, as in the library. Its day cells and adapter are
 * set by whoever builds the calendar on top of it.
 */
class HorizontalCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
