package di2

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition

object HttpClientFactory {
    /**
     * Connect, read and write timeouts all take the same 60-second value.
     */
    val instance: Definition<OkHttpClient> = {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
