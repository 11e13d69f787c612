package selviren

/**
 * The state of one segment of a stories progress bar: still to come (a [PageStateProgress] of
 * its fraction, 0 for a fresh one), running ([PageStateActive]), held ([PageStatePaused]) or done
 * ([CompletedSegment]).
 */
sealed class PageState {

    /** A segment standing at [progress] (0..1) that is not running. */
    data class PageStateProgress(val progress: Float) : PageState()

    /** The running segment: it fills from where it stands to the end. */
    object PageStateActive : PageState()

    /** The running segment, held where it stands. */
    object PageStatePaused : PageState()

    /** A segment that has run to its end. */
    object CompletedSegment : PageState()
}
