package di2

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object HttpClientFactory {
    /**
     * Connect, read and write timeouts all take the same 60-second value.
     */
    val instance: yb.a_2.(vb.a_2) -> OkHttpClient = {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
