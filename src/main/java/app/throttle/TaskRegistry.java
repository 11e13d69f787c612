/*
 * Keeps a registry of throttle handles, each pairing a Throttler.ThrottledTask with an executor
 * and a ThrottleState named by a string key. newTask builds the state from the current shared
 * config and records the handle. updateConfig swaps in a new config and pushes its start and last
 * times into every recorded handle. A handle's tryRun asks its state whether it may run, schedules
 * the task with the delay converted from seconds to milliseconds, and then forces the state so
 * every later call also runs.
 */
package app.throttle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.throttle.Throttler.ThrottledTask;

import com.yandex.metrica.core.api.executors.ICommonExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A basic registry to throttle various work.
 */
public class TaskRegistry {

    /**
     * Stays null until updateConfig runs, so states created before that start with zero start and
     * last times.
     */
    private ThrottleConfig config;

    /**
     * Receives every handle that createTask makes. Nothing here removes entries, so the list grows
     * with each newTask call.
     */
    private final List tasks = new ArrayList();

    /** Creates a throttled task for the runnable on the executor, identified by key */
    public synchronized ThrottleHandle newTask(Runnable runnable, ICommonExecutor executor, String key) {
        return createTask(executor, new ThrottledTask(runnable), new ThrottleState(config, key));
    }

    synchronized ThrottleHandle createTask(ICommonExecutor executor, ThrottledTask throttledTask,
                                           ThrottleState state) {
        ThrottleHandle throttleHandle = new ThrottleHandle(executor, throttledTask, state);
        tasks.add(throttleHandle);
        return throttleHandle;
    }

    /**
     * Sets the config and copies the list under the lock, then updates the handles outside it. A
     * handle created after the copy reads the new config through the synchronized newTask, so no
     * handle misses the change.
     */
    public void updateConfig(ThrottleConfig config) {
        List copy;
        synchronized (this) {
            this.config = config;
            copy = new ArrayList(tasks);
        }
        for (ThrottleHandle alarm : (List<ThrottleHandle>) copy) {
            alarm.updateConfig(config);
        }
    }

    public static class ThrottleHandle {

        private final ThrottledTask throttledTask;

        private final ICommonExecutor executor;

        private ThrottleState state;

        private ThrottleHandle(ICommonExecutor executor, ThrottledTask throttledTask,
                               ThrottleState state) {
            this.throttledTask = throttledTask;
            this.state = state;
            this.executor = executor;
        }

        public void setIntervalSeconds(long interval) {
            state.setInterval(interval, TimeUnit.SECONDS);
        }

        /**
         * The delay is counted from the Throttler's last recorded time; for example, delaySeconds
         * 5 becomes 5000 ms. After the first successful run the state stays forced, so every later
         * call schedules the task again.
         */
        public boolean tryRun(int delaySeconds) {
            if (state.canRun()) {
                throttledTask.execute(TimeUnit.SECONDS.toMillis(delaySeconds), executor);
                state.force();
                return true;
            }
            return false;
        }

        public void updateConfig(ThrottleConfig config) {
            state.updateFrom(config);
        }
    }

    public static class ThrottleState {

        private final IntervalChecker checker;

        private long startTime;

        private long lastTime;

        private long intervalMillis;

        private boolean forced;

        public final String key;

        ThrottleState(ThrottleConfig config, String key) {
            this(config, new IntervalChecker(), key);
        }

        /**
         * The interval starts at Long.MAX_VALUE. Until setInterval is called, the elapsed check
         * passes only if lastTime minus startTime reaches that maximum, which in practice means
         * only a forced state runs.
         */
        public ThrottleState(@Nullable ThrottleConfig config, @NonNull IntervalChecker checker,
                             @NonNull String key) {
            this.checker = checker;
            forced = false;
            this.startTime = config == null ? 0 : config.getStartTime();
            this.lastTime = config == null ? 0 : config.getLastTime();
            this.intervalMillis = Long.MAX_VALUE;
            this.key = key;
        }

        /**
         * Set the interval
         */
        void setInterval(long interval, TimeUnit unit) {
            intervalMillis = unit.toMillis(interval);
        }

        /**
         * Force can run to true
         */
        void force() {
            forced = true;
        }

        /**
         * A forced state skips the time check. Otherwise, with startTime 1000, lastTime 61000 and
         * an interval of 60000, the difference is 60000, which is at least 60000, so the task may
         * run.
         */
        boolean canRun() {
            if (forced) {
                return true;
            }
            return checker.isIntervalElapsed(startTime, lastTime, intervalMillis);
        }

        /**
         * Replaces only the two times and leaves forced and the interval as they are. Unlike the
         * constructor, this method throws NullPointerException when config is null.
         */
        void updateFrom(ThrottleConfig config) {
            this.startTime = config.getStartTime();
            this.lastTime = config.getLastTime();
        }

    }

    public static class IntervalChecker {

        /**
         * The comparison is inclusive: a difference exactly equal to the interval counts as
         * elapsed.
         */
        public boolean isIntervalElapsed(long startTime, long lastUpdateTime, long interval) {
            return lastUpdateTime - startTime >= interval;
        }

    }

}
