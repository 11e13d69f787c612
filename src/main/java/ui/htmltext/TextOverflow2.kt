package ui.htmltext

import androidx.compose.ui.text.style.TextOverflow as ComposeTextOverflow

/** How a [app.status.Label] treats text longer than its room: cut it, or end or middle it with "…". */
enum class TextOverflow2 {
    Clip,
    EllipsisEnd,
    EllipsisMiddle,
}

/**
 * The Compose overflow that draws this one: Material's text ends a cut line with "…", so the
 * middle form is drawn the same way.
 */
val TextOverflow2.composeOverflow: ComposeTextOverflow
    get() = when (this) {
        TextOverflow2.Clip -> ComposeTextOverflow.Clip
        TextOverflow2.EllipsisEnd, TextOverflow2.EllipsisMiddle -> ComposeTextOverflow.Ellipsis
    }

/** Same as [TextOverflow2]. */
typealias TextOverflow = TextOverflow2

/** Same as [TextOverflow2]. */
typealias LabelOverflow = TextOverflow2
