/*
 * Grants a call only when more than the interval has passed since the last granted call, measured
 * on the wall clock in milliseconds.
 */
package app.location3;

public final class RateLimiter {

    private final long intervalMillis;
    private long lastAcquireTime;

    public RateLimiter(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public final boolean tryAcquire() {
        var time = System.currentTimeMillis();
        // The comparison is strict: with an interval of 1000, a call exactly 1000 ms after the
        // last grant is refused.
        if (time - lastAcquireTime > intervalMillis) {
            lastAcquireTime = time;
            return true;
        }
        return false;
    }

}
