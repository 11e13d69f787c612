package app.throttle;

import android.os.SystemClock;

/**
 * The device's own clocks.
 */
public class DefaultClock implements Clock {

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * No server time is known here, so the device clock counts as the server's.
     */
    @Override
    public long getServerTimeOffset() {
        return 0;
    }
}
