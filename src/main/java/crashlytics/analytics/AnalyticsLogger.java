package crashlytics.analytics;

import android.os.Bundle;

/**
 * Sends one Analytics event by name with its parameters.
 */
public interface AnalyticsLogger {

    void logEvent(String origin, Bundle extras);

}
