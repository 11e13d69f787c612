package logging

/**
 * Severity of a log message, from the most verbose to none; [Logger] passes a message when its level is
 * at or above the logger's own (ordinal order).
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
