/*
 * Contract for carrying one HTTP exchange over an OkHttp connection: writing the request headers
 * and body, flushing and finishing the request, reading the response headers and body, or
 * cancelling.
 */
package network.exchange;

import buffer.RawSink;
import buffer.RawSource;

import okhttp3.Connection;
import okhttp3.Request;
import okhttp3.Response;

public interface HttpExchangeCodec {

    RawSource openResponseBody(Response response);

    void cancel();

    long reportedContentLength(Response response);

    void writeRequestHeaders(Request request);

    RawSink createRequestBody(Request request, long contentLength);

    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinue);

    Connection connection();

    void flushRequest();

}
