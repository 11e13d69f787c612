// Stand-in for Firebase Performance's com.google.firebase.perf.network.FirebasePerfUrlConnection
// (firebase-perf is not served by the registry). Only the member the app calls. No network
// traces are recorded, so the connection is handed back unwrapped.
package com.google.firebase.perf.network;

import androidx.annotation.NonNull;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the given URLConnection itself: there is no performance monitoring to add. */
    @NonNull
    public static Object instrument(@NonNull Object connection) {
        return connection;
    }
}
