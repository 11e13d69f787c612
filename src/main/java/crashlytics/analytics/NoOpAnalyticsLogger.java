/*
 * Discards every event and only writes a debug line saying that Firebase Analytics is not
 * available.
 */
package crashlytics.analytics;

import android.os.Bundle;

import logging.LogWriter;

public class NoOpAnalyticsLogger implements AnalyticsLogger {

    @Override
    public void logEvent(String origin, Bundle extras) {
        LogWriter.getDefault().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
