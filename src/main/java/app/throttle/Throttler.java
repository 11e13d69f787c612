package app.throttle;

import androidx.annotation.NonNull;

import com.yandex.metrica.core.api.executors.ICommonExecutor;

import java.util.concurrent.TimeUnit;

/**
 * A helper class for throttling executions and computing delays based on the last recorded execution time.
 */
public class Throttler {

    /**
     * The default delay in milliseconds
     */
    public static final long DEFAULT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Supplies the current time for throttle calculations.
     */
    private final DefaultClock clock;

    private long lastRunTime;

    public Throttler() {
        this(new DefaultClock());
    }

    /**
     * Lets callers in this package supply the clock instead of the default one.
     */
    Throttler(DefaultClock clock) {
        this.clock = clock;
    }

    public void recordTime() {
        lastRunTime = clock.currentTimeMillis();
    }

    public void executeAfterDelay(long minTimeMillis, ICommonExecutor pool, WaitCallback runnable) {
        long timeSinceLastRan = clock.currentTimeMillis() - lastRunTime;
        // Example: minTimeMillis 10000, last run 3000 ms ago, so it waits 7000 ms. If the gap
        // already exceeds the minimum, the result is clamped to 0 and runs immediately. Before any
        // recordTime call, lastRunTime is 0.
        long timeToWait = Math.max(minTimeMillis - timeSinceLastRan, 0);
        pool.executeDelayed(new Runnable() {
            @Override
            public void run() {
                runnable.onWaitFinished();
            }
        }, timeToWait);
    }

    public interface WaitCallback {

        void onWaitFinished();

    }

    /**
     * Wraps a runnable that should be throttled on the default Throttler
     */
    public static class ThrottledTask {

        private final Throttler throttler;

        private boolean finished = false;

        private final WaitCallback callback;

        /**
         * Creates a new task that will be scheduled on the default throttler
         *
         * @param runnable the runnable to run when ready
         */
        public ThrottledTask(@NonNull Runnable runnable) {
            this(runnable, ThrottlerRegistry.getInstance().getThrottler());
        }

        ThrottledTask(Runnable runnable, Throttler throttler) {
            this.callback = new WaitCallback() {
                @Override
                public void onWaitFinished() {
                    // Set before the runnable runs, so an execute call made from inside the
                    // runnable already takes the immediate path.
                    finished = true;
                    runnable.run();
                }
            };
            this.throttler = throttler;
        }

        /**
         * Runs the runnable once the given delay has elapsed since the throttler's last recorded time.
         * If the runnable has already run once, it is executed right away on the executor.
         *
         * @param delayMillis  millisecond delay to run at
         * @param pingExecutor the executor to run this on
         */
        public void execute(long delayMillis, ICommonExecutor pingExecutor) {
            // Only the first run is throttled. After it, every execute goes straight to the
            // executor with no delay.
            if (!finished) {
                throttler.executeAfterDelay(delayMillis, pingExecutor, callback);
            } else {
                pingExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onWaitFinished();
                    }
                });
            }
        }

    }

}
