package crashlytics.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.analytics3.AnalyticsClient;

/**
 * Adapter that sends events to the AnalyticsClient.
 */
public class AnalyticsBridge implements AnalyticsLogger {

    private final AnalyticsClient analytics;

    public AnalyticsBridge(@NonNull AnalyticsClient analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String origin, Bundle extras) {
        // Every event is passed with the fixed "clx" tag ahead of the caller's name.
        analytics.logEvent("clx", origin, extras);
    }

}
