package app.throttle;

/**
 * The two times, in milliseconds, between which a throttled task's interval is measured: when it
 * started and when it was last updated.
 */
public class ThrottleConfig {

    private final long startTime;

    private final long lastTime;

    public ThrottleConfig(long startTime, long lastTime) {
        this.startTime = startTime;
        this.lastTime = lastTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLastTime() {
        return lastTime;
    }
}
