package app.viewstate

import errors.ErrorData

/**
 * The state of one operation a view model runs for a screen:
 * - [Empty]: no outcome yet (the operation is running), screens show their loading state;
 * - [Result]: the operation finished with [Result.value];
 * - [Loaded]: the operation failed; [Loaded.data] tells how and what to show.
 */
sealed class ViewState<out T> {

    class Result<out T>(val value: T) : ViewState<T>() {
        override fun toString(): String = "Result($value)"
    }

    class Loaded<out T>(val data: ErrorData) : ViewState<T>() {
        override fun toString(): String = "Loaded($data)"
    }

    class Empty<out T> : ViewState<T>() {
        override fun toString(): String = "Empty"
    }
}
