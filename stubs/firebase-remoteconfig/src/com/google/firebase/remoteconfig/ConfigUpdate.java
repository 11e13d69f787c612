// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.ConfigUpdate
// (firebase-config is not served by the registry). The app only names the type.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import java.util.Set;

/** Keys whose values changed in a config update. */
public abstract class ConfigUpdate {
    @NonNull
    public abstract Set<String> getUpdatedKeys();
}
