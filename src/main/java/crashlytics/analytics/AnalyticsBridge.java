/*
 * Forwards each event to the AnalyticsConnector under the fixed origin "clx". The connector's
 * first argument is the origin, so the parameter named origin here is sent as the event name, with
 * the bundle as its parameters.
 */
package crashlytics.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Adapter that sends events to the AnalyticsConnector.
 */
public class AnalyticsBridge implements AnalyticsLogger {

    private final AnalyticsConnector analytics;

    public AnalyticsBridge(@NonNull AnalyticsConnector analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String origin, Bundle extras) {
        analytics.logEvent("clx", origin, extras);
    }

}
