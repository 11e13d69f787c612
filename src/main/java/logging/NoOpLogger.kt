/*
 * A logger set to level NONE whose write discards every message.
 */
package logging

class NoOpLogger : Logger(LogLevel.NONE) {

    override fun write(level: LogLevel, msg: String) {
        // no-op
    }
}
