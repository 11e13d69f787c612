/*
 * Minimal byte source: read takes an okio Buffer and byteCount and returns a long, alongside close
 * and timeout.
 */
package buffer;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.IOException;

public interface RawSource extends Closeable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close() throws IOException;

    Timeout timeout();

    long read(Buffer buffer, long byteCount);
}
