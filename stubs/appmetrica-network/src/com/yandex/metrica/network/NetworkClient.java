// Stand-in for AppMetrica's com.yandex.metrica.network.NetworkClient (the network module is not in
// the served mobmetricalib). Only the members the app calls, plus the constructor that fills them.
package com.yandex.metrica.network;

import androidx.annotation.Nullable;
import javax.net.ssl.SSLSocketFactory;

/** Connection settings; a null setting leaves the connection's own default. */
public class NetworkClient {
    private final Integer connectTimeout;
    private final Integer readTimeout;
    private final SSLSocketFactory sslSocketFactory;
    private final Boolean useCaches;
    private final Boolean instanceFollowRedirects;
    private final int maxResponseSize;

    public NetworkClient(@Nullable Integer connectTimeout, @Nullable Integer readTimeout,
                         @Nullable SSLSocketFactory sslSocketFactory, @Nullable Boolean useCaches,
                         @Nullable Boolean instanceFollowRedirects, int maxResponseSize) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.sslSocketFactory = sslSocketFactory;
        this.useCaches = useCaches;
        this.instanceFollowRedirects = instanceFollowRedirects;
        this.maxResponseSize = maxResponseSize;
    }

    /** In milliseconds. */
    @Nullable
    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    /** In milliseconds. */
    @Nullable
    public Integer getReadTimeout() {
        return readTimeout;
    }

    @Nullable
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    @Nullable
    public Boolean getUseCaches() {
        return useCaches;
    }

    @Nullable
    public Boolean getInstanceFollowRedirects() {
        return instanceFollowRedirects;
    }

    /** Bodies are read up to about this many bytes. */
    public int getMaxResponseSize() {
        return maxResponseSize;
    }
}
