/*
 * Turns each analytics event into a breadcrumb once a sink has been registered. The event name and
 * its parameters are serialized to JSON and prefixed with "$A$:". Events that arrive before
 * registerBreadcrumbSink is called are dropped, and an event that fails to serialize is dropped
 * with a warning.
 */
package crashlytics.analytics;

import android.os.Bundle;

import breadcrumbs.BreadcrumbEmitter;
import breadcrumbs.BreadcrumbSink;

import logging.LogWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadcrumbAnalyticsListener implements AnalyticsEventListener, BreadcrumbEmitter {
    private BreadcrumbSink breadcrumbSink;

    /**
     * Copies every bundle entry into a nested object; for example, event "purchase" with value=5
     * becomes {"name":"purchase","parameters":{"value":5}}.
     */
    private static String serializeEvent(String origin, Bundle parameters) throws JSONException {
        var json = new JSONObject();
        var params = new JSONObject();

        for (var key : parameters.keySet()) {
            params.put(key, parameters.get(key));
        }
        json.put("name", origin);
        json.put("parameters", params);
        return json.toString();
    }

    @Override
    public void onEvent(String origin, Bundle parameters) {
        var breadcrumbSink = this.breadcrumbSink;
        if (breadcrumbSink != null) {
            try {
                breadcrumbSink.addBreadcrumb("$A$:" + serializeEvent(origin, parameters));
            } catch (JSONException e) {
                LogWriter.getDefault().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    @Override
    public void registerBreadcrumbSink(BreadcrumbSink breadcrumbSink) {
        this.breadcrumbSink = breadcrumbSink;
        LogWriter.getDefault().debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }

}
