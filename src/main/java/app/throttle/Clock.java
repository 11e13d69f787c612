package app.throttle;

/**
 * Implements a simple interface for determining the current time.
 */
public interface Clock {

    long elapsedRealtime();

    /**
     * Abstracts time reads so that callers can substitute their own clock.
     */
    long currentTimeMillis();

    long getServerTimeOffset();

}
