/*
 * Callback pair for config updates: onUpdate receives the updated keys, onError a failure.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public interface ConfigUpdateListener {

    void onUpdate(ConfigUpdate updatedKeys);

    void onError(FirebaseRemoteConfigException error);
}
