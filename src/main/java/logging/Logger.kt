/*
 * Filters messages by level before handing them to the subclass's write; the level helpers all go
 * through log, and logLazy builds its message only after the level check passes.
 */
package logging

abstract class Logger(private var level: LogLevel = LogLevel.INFO) {

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    /**
     * A message is enabled when the configured level compares at or below its level.
     */
    fun isEnabled(lvl: LogLevel) = level <= lvl

    fun log(lvl: LogLevel, msg: String) {
        if (isEnabled(lvl)) {
            write(lvl, msg)
        }
    }

    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isEnabled(lvl)) {
            write(lvl, msg())
        }
    }

    fun warn(msg: String) = log(LogLevel.WARNING, msg)

    abstract fun write(level: LogLevel, msg: String)
}
