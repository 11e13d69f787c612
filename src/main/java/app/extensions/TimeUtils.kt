package app.extensions

import java.util.concurrent.TimeUnit

// The server counts time in whole seconds since the epoch (UTC); the app in milliseconds. These
// convert between the two.

/** These server seconds in milliseconds. */
fun Long.toMillis(): Long = TimeUnit.SECONDS.toMillis(this)

/** [seconds] in milliseconds. */
@JvmName("toMillisOf")
fun toMillis(seconds: Long): Long = seconds.toMillis()

/** These milliseconds as server seconds (the part under a second is dropped). */
fun Long.toTimestamp(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

/** Conversions between server seconds and app milliseconds, reached through an object. */
object TimeUtils {

    /** Server seconds in milliseconds. */
    fun toMillis(seconds: Long): Long = seconds.toMillis()

    /** Milliseconds as server seconds. */
    fun toTimestamp(millis: Long): Long = millis.toTimestamp()

    /** A fix's time, kept in seconds as a [app.location.LocationDto] holds it, for the server. */
    fun formatTimestamp(seconds: Long): Long = seconds

    /** The moment of a server time (seconds, UTC) in milliseconds, for [java.util.Date]. */
    fun getGmtTime(seconds: Long): Long = seconds.toMillis()

    /** A server duration or time in seconds, in milliseconds. */
    fun convertTimestamp(seconds: Long): Long = seconds.toMillis()
}
