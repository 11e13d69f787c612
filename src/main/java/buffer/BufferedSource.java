/*
 * Declares a buffered byte source that is both a RawSource and a ReadableByteChannel, with typed
 * reads of bytes, integers, decimal and hex numbers, strings and lines, lookups by ByteString,
 * peek, and an InputStream view.
 */
package buffer;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends RawSource, ReadableByteChannel {
    String readUtf8LineStrict(long limit) throws EOFException;

    long readAll(RawSink sink);

    /**
     * request reports with a boolean whether byteCount bytes are there, while require declares
     * EOFException for the same count, so callers choose between testing and failing.
     */
    boolean request(long byteCount);

    long indexOfByteString(ByteString byteString);

    String readUtf8LineStrict() throws EOFException;

    byte[] readByteArray(long byteCount) throws EOFException;

    void require(long byteCount) throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    boolean exhausted();

    int select(Options options);

    long readDecimalLong() throws EOFException;

    String readString(Charset charset);

    Buffer getBuffer();

    BufferedSource peek();

    Buffer buffer();

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    void skip(long byteCount);

    long indexOfElement(ByteString byteString);

    long readHexadecimalUnsignedLong() throws EOFException;

    InputStream inputStream();
}
