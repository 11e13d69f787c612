package app.permission.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * putStrings takes several strings with a single int; reads return int only.
 */
public interface SettingsStore {
    boolean contains(String key);

    void clear();

    int getIntValue(String key);

    void putStrings(String[] strings, int value);

    /**
     * callback gets the request code, the permissions and their grant results.
     */
    void setCallback(Function3<Integer, String[], int[], Unit> callback);
}
