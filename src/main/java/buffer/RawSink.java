/*
 * Minimal byte sink: write receives an okio Buffer and a byte count, alongside flush, close and a
 * Timeout.
 */
package buffer;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

public interface RawSink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long byteCount);
}
