// Stand-in for AppMetrica's com.yandex.metrica.network.Response (the network module is not in the
// served mobmetricalib). The constructors the app calls and the values they hold.
package com.yandex.metrica.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Outcome of a Call: status, bodies, headers and the error, if any. */
public class Response {
    private final boolean completed;
    private final int code;
    private final byte[] responseData;
    private final byte[] errorData;
    private final Map<String, List<String>> headers;
    private final Throwable exception;

    /** A call that failed before any response arrived. */
    public Response(@Nullable Throwable exception) {
        this(false, 0, new byte[0], new byte[0], null, exception);
    }

    public Response(boolean completed, int code, @NonNull byte[] responseData, @NonNull byte[] errorData,
                    @Nullable Map<String, List<String>> headers, @Nullable Throwable exception) {
        this.completed = completed;
        this.code = code;
        this.responseData = responseData;
        this.errorData = errorData;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
        this.exception = exception;
    }

    /** True when every step of the call finished without an exception. */
    public boolean isCompleted() {
        return completed;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public byte[] getResponseData() {
        return responseData;
    }

    @NonNull
    public byte[] getErrorData() {
        return errorData;
    }

    @NonNull
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Nullable
    public Throwable getException() {
        return exception;
    }
}
