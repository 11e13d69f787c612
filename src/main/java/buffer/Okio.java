/*
 * Static entry points for building raw and buffered byte streams. Each method only forwards its
 * argument to PlatformOkio, for files, streams, sockets and the AssertionError check, or to
 * RealOkio, for the blackhole sink and the buffering wrappers. The class keeps no state. A
 * RawSource or RawSink from the file, stream or socket factories can be passed to bufferSource or
 * bufferSink to gain the BufferedSource or BufferedSink methods.
 */
package buffer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Okio {
    public static final RawSink appendingSink(File $this$appendingSink) throws FileNotFoundException {
        return PlatformOkio.appendingSink($this$appendingSink);
    }

    /**
     * All four arguments reach PlatformOkio unchanged; nothing here reads mask or handler.
     */
    public static RawSink openFileSink$default(File file, boolean append, int mask, Object handler) throws FileNotFoundException {
        return PlatformOkio.openFileSink$default(file, append, mask, handler);
    }

    public static final RawSink blackholeSink() {
        return RealOkio.blackholeSink();
    }

    public static final BufferedSink bufferSink(RawSink $this$buffer) {
        return RealOkio.bufferSink($this$buffer);
    }

    public static final BufferedSource bufferSource(RawSource $this$buffer) {
        return RealOkio.bufferSource($this$buffer);
    }

    public static final boolean isAndroidGetsMessage(AssertionError $this$isAndroidGetsMessage) {
        return PlatformOkio.isAndroidGetsMessage($this$isAndroidGetsMessage);
    }

    public static final RawSource openFileSource(File $this$openFileSource) throws FileNotFoundException {
        return PlatformOkio.openFileSource($this$openFileSource);
    }

    public static final RawSink openFileSink(File $this$openFileSink, boolean append) throws FileNotFoundException {
        return PlatformOkio.openFileSink($this$openFileSink, append);
    }

    public static final RawSource sourceInputStream(InputStream $this$source) {
        return PlatformOkio.sourceInputStream($this$source);
    }

    public static final RawSink sinkOutputStream(OutputStream $this$sink) {
        return PlatformOkio.sinkOutputStream($this$sink);
    }

    /**
     * The socket factories declare IOException, where the file ones declare only
     * FileNotFoundException.
     */
    public static final RawSource sourceSocket(Socket $this$source) throws IOException {
        return PlatformOkio.sourceSocket($this$source);
    }

    public static final RawSink sinkSocket(Socket $this$sink) throws IOException {
        return PlatformOkio.sinkSocket($this$sink);
    }
}
