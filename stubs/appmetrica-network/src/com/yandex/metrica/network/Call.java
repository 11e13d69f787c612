// Stand-in for AppMetrica's com.yandex.metrica.network.Call (the network module is not in the
// served mobmetricalib). Only the member the app calls.
package com.yandex.metrica.network;

import androidx.annotation.NonNull;

/** One request ready to be sent. */
public interface Call {
    /** Sends the request and returns its outcome; failures come back inside the Response. */
    @NonNull
    Response execute();
}
