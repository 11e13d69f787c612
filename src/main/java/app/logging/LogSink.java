package app.logging;

import android.util.Log;

/**
 * Where AppLogger's messages go, one method a level.
 */
public interface LogSink {

    void verbose(String message);

    void debug(String message);

    void warning(String message);

    void error(String message);

    /**
     * A sink that writes to Logcat under the tag "AppLogger", each level at its Log priority.
     */
    static LogSink createDefault() {
        return new LogSink() {
            private static final String TAG = "AppLogger";

            @Override
            public void verbose(String message) {
                Log.v(TAG, message);
            }

            @Override
            public void debug(String message) {
                Log.d(TAG, message);
            }

            @Override
            public void warning(String message) {
                Log.w(TAG, message);
            }

            @Override
            public void error(String message) {
                Log.e(TAG, message);
            }
        };
    }
}
