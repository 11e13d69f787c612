package app.location.tracking

/** Whether a periodic refresh is running now ([EXECUTING]) or waiting for its next turn. */
enum class RefreshState {
    AWAITING,
    EXECUTING
}
