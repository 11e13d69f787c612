/*
 * Routes log messages at four severities to a LogSink and drops all of them unless logging has
 * been switched on through setEnabled. The format variants build the message only after the
 * enabled check passes, so disabled logging never pays for String.format. getInstance lazily
 * creates one shared logger backed by the default sink, while tests can construct their own logger
 * with a supplied sink.
 */
package app.logging;

import androidx.annotation.VisibleForTesting;

import java.util.Locale;

/**
 * Logger. Disables logs by default.
 */
public class AppLogger {

    /**
     * volatile so that the double-checked creation in getInstance makes a fully constructed logger
     * visible to other threads.
     */
    private static volatile AppLogger instance;

    private final LogSink delegate;
    /**
     * Starts false, so every logging call does nothing until setEnabled(true) is called.
     */
    private boolean enabled = false;

    private AppLogger() {
        this(null);
    }

    @VisibleForTesting
    public AppLogger(LogSink sink) {
        // A null sink falls back to LogSink.createDefault(), which is how the private constructor
        // gets its sink.
        delegate = sink == null ? LogSink.createDefault() : sink;
    }

    public static AppLogger getInstance() {
        if (instance == null) {
            synchronized (AppLogger.class) {
                // This second check under the lock stops two threads that both passed the outer
                // check from each creating a logger.
                if (instance == null) {
                    instance = new AppLogger();
                }
            }
        }
        return instance;
    }

    public void verbose(String str) {
        if (enabled) {
            delegate.verbose(str);
        }
    }

    public void verboseFormat(String fmt, Object... args) {
        if (enabled) {
            // Locale.ENGLISH keeps formatted numbers the same whatever the device locale.
            delegate.verbose(String.format(Locale.ENGLISH, fmt, args));
        }
    }

    public void debug(String str) {
        if (enabled) {
            delegate.debug(str);
        }
    }

    public void debugFormat(String fmt, Object... args) {
        if (enabled) {
            delegate.debug(String.format(Locale.ENGLISH, fmt, args));
        }
    }

    public void warning(String str) {
        if (enabled) {
            delegate.warning(str);
        }
    }

    public void warningFormat(String fmt, Object... args) {
        if (enabled) {
            delegate.warning(String.format(Locale.ENGLISH, fmt, args));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void error(String str) {
        if (enabled) {
            delegate.error(str);
        }
    }

    public void errorFormat(String fmt, Object... args) {
        if (enabled) {
            delegate.error(String.format(Locale.ENGLISH, fmt, args));
        }
    }
}
