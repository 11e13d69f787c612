// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigException
// (firebase-config is not served by the registry).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import com.google.firebase.FirebaseException;

/** Error raised by the remote config stand-in, e.g. when its defaults cannot be read. */
public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(@NonNull String message) {
        super(message);
    }

    public FirebaseRemoteConfigException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
