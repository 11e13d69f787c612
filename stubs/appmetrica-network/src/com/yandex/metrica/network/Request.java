// Stand-in for AppMetrica's com.yandex.metrica.network.Request (the network module is not in the
// served mobmetricalib). Only the members the app calls, plus the constructor that fills them.
package com.yandex.metrica.network;

import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An HTTP request: URL, method, body and headers, fixed when created. */
public class Request {
    private final String url;
    private final String method;
    private final byte[] body;
    private final Map<String, String> headers;

    public Request(@NonNull String url, @NonNull String method, @NonNull byte[] body, @NonNull Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = Collections.unmodifiableMap(new HashMap<>(headers));
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    /** "GET" or "POST". */
    @NonNull
    public String getMethod() {
        return method;
    }

    @NonNull
    public byte[] getBody() {
        return body;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return headers;
    }
}
