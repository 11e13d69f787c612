/*
 * Declares a buffered byte sink that is both a RawSink and a WritableByteChannel; every write
 * method returns a BufferedSink so calls can chain, and getBuffer gives the okio Buffer behind it.
 */
package buffer;

import okio.Buffer;
import okio.ByteString;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends RawSink, WritableByteChannel {
    Buffer getBuffer();

    BufferedSink emitCompleteSegments();

    /**
     * Declared once here to satisfy both RawSink and Flushable.
     */
    @Override // buffer.RawSink, java.io.Flushable
    void flush();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int value);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeHexadecimalLong(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8Range(String string, int beginIndex, int endIndex);
}
