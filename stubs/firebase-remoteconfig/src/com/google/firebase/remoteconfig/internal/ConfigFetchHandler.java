// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.internal.ConfigFetchHandler
// (firebase-config is not served by the registry). Only the constant the app reads.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** Default minimum time between two fetches: 12 hours, in seconds. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12L * 60 * 60;

    private ConfigFetchHandler() {
    }
}
