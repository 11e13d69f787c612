/*
 * Callback that receives an analytics event name together with its parameter bundle.
 */
package crashlytics.analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {

    void onEvent(String event, Bundle extras);

}
