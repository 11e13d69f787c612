package network.exchange;

import buffer.RawSink;
import buffer.RawSource;

import connection.HttpConnection;

import http.HttpRequest;
import http.HttpResponse;

/**
 * Writes one request and reads its response over the connection it returns. The method names give
 * the steps for headers and body in each direction.
 */
public interface HttpExchangeCodec {

    RawSource openResponseBody(HttpResponse response);

    void cancel();

    long reportedContentLength(HttpResponse response);

    void writeRequestHeaders(HttpRequest request);

    RawSink createRequestBody(HttpRequest request, long contentLength);

    void finishRequest();

    HttpResponse.Builder readResponseHeaders(boolean expectContinue);

    HttpConnection connection();

    void flushRequest();

}
