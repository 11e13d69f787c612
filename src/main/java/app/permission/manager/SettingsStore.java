package app.permission.manager;

import functions.Callback;

/**
 * putStrings takes several strings with a single int; reads return int only.
 */
public interface SettingsStore {
    boolean contains(String key);

    void clear();

    int getIntValue(String key);

    void putStrings(String[] strings, int value);

    void setCallback(Callback callback);
}
