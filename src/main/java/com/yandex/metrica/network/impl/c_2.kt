/*
 * Sends one HTTPS request built from a Request and NetworkClient settings, and returns the outcome
 * as a Response instead of throwing. execute opens an instrumented connection, rejects anything
 * that is not HTTPS, and applies headers and client options through a. For POST it then writes the
 * body, and it reads the status, headers and both body streams, each capped by maxResponseSize.
 * Failures travel inside the Response, and the connection is disconnected after the exchange.
 */
package com.yandex.metrica.network.impl

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.yandex.metrica.network.Call
import com.yandex.metrica.network.NetworkClient
import com.yandex.metrica.network.Request
import com.yandex.metrica.network.Response
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

class c_2 constructor(
    private val client: NetworkClient,
    private val request: Request,
    private val urlProvider: d_2,
) : Call {

    override fun execute(): Response {
        val connection: URLConnection
        try {
            connection = FirebasePerfUrlConnection
                .instrument(URL(request.url).openConnection()) as URLConnection
        } catch (urle: Throwable) {

            // A malformed URL or a failure to open the connection is returned here, before
            // anything is sent.
            return Response(urle)
        }

        // A plain http URL stops here with an IllegalArgumentException wrapped in the Response.
        if (connection !is HttpsURLConnection) {
            return Response(
                IllegalArgumentException(
                    "Connection created for " + request.url + " does not " +
                            "represent https connection"
                )
            )
        }

        // When a step throws, fields not yet read keep these defaults: code 0, empty bodies and
        // null headers.
        var isSuccessful = false
        var responseCode: Int = 0
        var responseBody: ByteArray = byteArrayOf()
        var errorBody: ByteArray = byteArrayOf()
        var headers: Map<String, List<String>>? = null
        var error: Throwable? = null
        try {
            // Settings must be applied before output or response calls, which open the connection.
            a(connection)
            if (request.method == "POST") {
                // doOutput must be set before outputStream is requested.
                connection.doOutput = true
                connection.outputStream.use { stream ->
                    stream?.let { liveStream ->
                        val binaryContent: ByteArray = request.body

                        liveStream.write(binaryContent)
                        liveStream.flush()
                    }
                }
            }
            responseCode = connection.responseCode
            headers = connection.headerFields
            // e_2.b catches stream failures, so on a 404 the thrown inputStream leaves
            // responseBody empty while errorBody holds the content.
            responseBody = e_2
                .b(client.maxResponseSize) { connection.inputStream }
            errorBody = e_2
                .b(client.maxResponseSize) { connection.errorStream }

            // Marks a completed exchange, not a 2xx status.
            isSuccessful = true
        } catch (e: Throwable) {

            error = e
        }
        try {
            connection.disconnect()
        } catch (e: Throwable) {
            // Failures while disconnecting are ignored.
        }
        return Response(
            isSuccessful, responseCode, responseBody, errorBody, headers,
            error
        )
    }

    /**
     * Null client settings leave the connection defaults untouched.
     */
    private fun a(connection: HttpsURLConnection) {
        for ((key, value) in request.headers) {
            connection.addRequestProperty(key, value)
        }
        client.readTimeout.let {
            if (it != null) {
                connection.readTimeout = it
            }
        }
        client.connectTimeout.let {
            if (it != null) {
                connection.connectTimeout = it
            }
        }
        client.useCaches.let {
            if (it != null) {
                connection.useCaches = it
            }
        }
        client.instanceFollowRedirects.let {
            if (it != null) {
                connection.instanceFollowRedirects = it
            }
        }
        connection.requestMethod = request.method
        client.sslSocketFactory?.let { connection.sslSocketFactory = it }
    }
}
