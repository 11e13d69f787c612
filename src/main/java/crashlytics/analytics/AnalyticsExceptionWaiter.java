/*
 * Sends an event through AnalyticsBridge, then blocks the caller until onEvent sees an "_ae" event
 * or the timeout passes. logEvent holds a lock for the whole send-and-wait cycle, so concurrent
 * calls run one after another. onEvent counts down the one-shot latch of the current wait and does
 * nothing when no wait is in progress. The outcome only sets callbackReceived and writes a log
 * line.
 */
package crashlytics.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.LogWriter;

public class AnalyticsExceptionWaiter implements AnalyticsEventListener, AnalyticsLogger {

    private final Object lock = new Object();
    private final AnalyticsBridge analytics;
    private final int timeout;
    private final TimeUnit timeUnit;
    /**
     * Non-null only during a wait inside logEvent; onEvent uses it to signal that wait.
     */
    private CountDownLatch latch;
    private boolean callbackReceived = false;

    public AnalyticsExceptionWaiter(@NonNull AnalyticsBridge analytics, int timeout, TimeUnit timeUnit) {
        this.analytics = analytics;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void onEvent(String event, Bundle extras) {
        // Copied to a local so that a reset to null between the null check and countDown cannot
        // cause a NullPointerException.
        var latch = this.latch;
        if (latch == null) {
            return;
        }

        // "_ae" is the app exception event reported back by Analytics
        if ("_ae".equals(event)) {
            latch.countDown();
        }
    }

    @Override
    public void logEvent(String origin, Bundle extras) {
        synchronized (lock) {
            LogWriter.getDefault().info("Logging event " + origin + " to Firebase Analytics with params " + extras);

            // Created before the event is sent, so an "_ae" callback arriving during
            // analytics.logEvent still counts down this latch.
            this.latch = new CountDownLatch(1);
            callbackReceived = false;
            analytics.logEvent(origin, extras);
            LogWriter.getDefault().info("Awaiting app exception callback from Analytics...");
            try {
                var result = latch.await(timeout, timeUnit);
                if (result) {
                    callbackReceived = true;
                    LogWriter.getDefault().info("App exception callback received from Analytics listener.");
                } else {
                    LogWriter.getDefault().warn("Timeout exceeded while awaiting app exception callback from Analytics listener.");
                }
            } catch (InterruptedException e) {
                LogWriter.getDefault().error("Interrupted while awaiting app exception callback from Analytics listener.");
            }
            // Cleared after the wait, so any "_ae" events are ignored until the next logEvent
            // call.
            this.latch = null;
        }
    }
}
