package com.yandex.metrica.network.impl

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Collections

object e_2 {
    /**
     * Reads the stream supplied by [inputStreamProvider], stopping once more than
     * [dataMaxSize] bytes have been collected.
     *
     * @return the bytes read, or an empty array if there is no stream or reading fails
     */
    fun b(
        dataMaxSize: Int,
        inputStreamProvider: () -> InputStream?
    ): ByteArray {
        try {
            var bodyStream =
                inputStreamProvider() ?: return byteArrayOf()
            bodyStream.use { stream ->
                ByteArrayOutputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    var sz: Int
                    var sum = 0
                    while (-1 != stream.read(buffer).also { sz = it }) {
                        // The limit is checked only after the next chunk arrives, so up to one
                        // extra buffer can be kept: with a limit of 10000, two 8192-byte chunks
                        // are stored and 16384 bytes are returned.
                        if (sum > dataMaxSize) {
                            break
                        }
                        // Zero-length reads add nothing.
                        if (sz > 0) {
                            output.write(buffer, 0, sz)
                            sum += sz
                        }
                    }

                    return output.toByteArray()
                }
            }
        } catch (e: Throwable) {
            // Any read failure discards partial data.
            return byteArrayOf()
        }
    }

    @JvmStatic
    fun a(original: Map<*, *>): Map<*, *> {
        // Copying first means later changes to the original are not seen through the returned
        // view.
        return Collections.unmodifiableMap(
            java.util.HashMap(
                original
            )
        )
    }
}
