/*
 * Carries one HTTP exchange over an HTTP/2 stream of the given connection. writeRequestHeaders
 * opens the stream and must run first, because createRequestBody, openResponseBody,
 * readResponseHeaders and finishRequest all dereference the stream field it sets. The body is
 * written to the stream's sink, and finishRequest closes that sink. readResponseHeaders turns the
 * stream's header list into a ResponseBuilder, and openResponseBody wraps the stream's source.
 */
package Hook;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Http2Codec implements HttpCodec {

    public static final ByteString FIRST_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPs());
    public static final ByteString SECOND_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPu());
    public static final ByteString THIRD_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPw());
    public static final ByteString FOURTH_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPy());
    public static final ByteString FIFTH_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPA());
    public static final ByteString SIXTH_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPC());
    public static final ByteString SEVENTH_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPE());
    public static final ByteString EIGHTH_EXCLUDED_HEADER = ByteString.encodeUtf8(bPr.bPG());
    // header names that are not copied from the request into the stream's header block
    public static final List<arm.HeaderName> SKIPPED_REQUEST_HEADERS = ListUtils.immutableList(new ByteString[]{
            FIRST_EXCLUDED_HEADER, SECOND_EXCLUDED_HEADER, THIRD_EXCLUDED_HEADER, FOURTH_EXCLUDED_HEADER,
            SIXTH_EXCLUDED_HEADER, FIFTH_EXCLUDED_HEADER, SEVENTH_EXCLUDED_HEADER, EIGHTH_EXCLUDED_HEADER,
            Header.TARGET_METHOD, Header.TARGET_PATH, Header.TARGET_SCHEME, Header.TARGET_AUTHORITY});
    // header names that are dropped when building the response headers
    public static final List<arm.HeaderName> SKIPPED_RESPONSE_HEADERS = ListUtils.immutableList(new ByteString[]{
            FIRST_EXCLUDED_HEADER, SECOND_EXCLUDED_HEADER, THIRD_EXCLUDED_HEADER, FOURTH_EXCLUDED_HEADER,
            SIXTH_EXCLUDED_HEADER, FIFTH_EXCLUDED_HEADER, SEVENTH_EXCLUDED_HEADER, EIGHTH_EXCLUDED_HEADER});
    public final HttpClient client;
    public final StreamAllocation streamAllocation;
    public final Http2Connection connection;
    /**
     * Null until writeRequestHeaders opens a stream; it is set only once, since later calls return
     * early.
     */
    public Stream stream;

    public Http2Codec(final HttpClient client, final StreamAllocation streamAllocation, final Http2Connection connection) {
        super();
        this.client = client;
        this.streamAllocation = streamAllocation;
        this.connection = connection;
    }

    @Override
    public final ResponseBody openResponseBody(final Response response) {
        // The source is wrapped in a StreamFinishingSource that also holds this codec, then
        // buffered.
        final StreamFinishingSource source = new StreamFinishingSource(this, this.stream.source);
        return new RealResponseBody(response.headers, Okio.buffer(source));
    }

    @Override
    public final Sink createRequestBody(final ChainResult ChainResult, final long n) {
        // The stream's sink takes the body whatever the declared length.
        return this.stream.getSink();
    }

    @Override
    public final ResponseBuilder readResponseHeaders(final boolean expectContinue) {
        try {
            // Example: for [status 100, null, status 200, x-a], 100 is parsed first, the null
            // resets the status and builder, and the result has 200 and only x-a. A null after a
            // non-100 status is skipped and headers keep accumulating.
            final List<Header> headerBlock = this.stream.takeResponseHeaders();
            Builder builder = new Builder();
            final int size = headerBlock.size();
            StatusLine statusLine = null;
            ByteString name;
            String value;
            Builder builder2;
            for (int i = 0; i < size; ++i) {
                final Header header = headerBlock.get(i);
                if (header == null) {
                    // a null entry separates header blocks; an informational 100 block is discarded
                    if (statusLine != null && statusLine.code == 100) {
                        statusLine = null;
                        builder = new Builder();
                    }
                }
                else {
                    name = header.name;
                    value = header.value.utf8();
                    if (name.equals(Header.RESPONSE_STATUS)) {
                        // A fixed prefix goes in front of the value before parsing; a later status
                        // entry overwrites an earlier one.
                        statusLine = StatusLine.parse(bPr.bPV() + value);
                    }
                    else {
                        if (SKIPPED_RESPONSE_HEADERS.contains(name)) {
                            continue;
                        }
                        Http2Logger.instance.addLenient(builder, name.utf8(), value);
                    }
                }
            }
            // A list with no status entry, or whose only status was a discarded 100, is a protocol
            // error.
            if (statusLine == null) {
                throw new ProtocolException(bPr.bQl());
            }
            final ResponseBuilder responseBuilder = new ResponseBuilder();
            responseBuilder.protocol = Protocol.HTTP_2;
            responseBuilder.code = statusLine.code;
            responseBuilder.message = statusLine.message;
            // Copies the collected names and values into a fresh Builder, so the response does not
            // share the list filled by the loop.
            final List namesAndValues = builder.namesAndValues;
            final String[] array = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
            builder2 = new Builder();
            Collections.addAll(builder2.namesAndValues, array);
            responseBuilder.headers = builder2;
            // With expectContinue set, a final code of 100 yields null instead of a builder.
            if (expectContinue) {
                if ((Http2LoggerImpl) Http2Logger.instance == null) {
                    throw null;
                }
                if (responseBuilder.code == 100) {
                    return null;
                }
            }
            return responseBuilder;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void writeRequestHeaders(final ChainResult ChainResult) throws ConnectionException {
        // Returns early once a stream exists, so repeated calls open only one stream.
        if (this.stream != null) {
            return;
        }
        final boolean hasBody = ChainResult.body != null;
        final Headers toHeaders = ChainResult.headers;
        // Room for the request headers plus up to four target entries.
        final ArrayList list = new ArrayList<Header>(toHeaders.size() + 4);
        list.add(new Header(Header.TARGET_METHOD, ChainResult.method));
        list.add(new Header(Header.TARGET_PATH, CommonUtils.requestPath(ChainResult.url)));
        // The authority entry is added only when the request has the header named by this fixed
        // string, and it goes before the scheme.
        final String targetAuthority = ChainResult.headers.get(bPr.bQD());
        if (targetAuthority != null) {
            list.add(new Header(Header.TARGET_AUTHORITY, targetAuthority));
        }
        list.add(new Header(Header.TARGET_SCHEME, ChainResult.url.scheme));
        for (int headerCount = toHeaders.size(), i = 0; i < headerCount; ++i) {
            // Names are lowercased with Locale.US before the skip check, so mixed-case excluded
            // names are still dropped and target names are not sent twice.
            final ByteString name = ByteString.encodeUtf8(toHeaders.name(i).toLowerCase(Locale.US));
            if (!SKIPPED_REQUEST_HEADERS.contains(name)) {
                list.add(new Header(name, toHeaders.value(i)));
            }
        }
        // Timeouts are set once the stream exists, from the client's read and write limits in
        // milliseconds.
        final Stream stream = this.connection.newStream(0, list, hasBody);
        (this.stream = stream).readTimeout.timeout(this.client.readTimeoutMillis, TimeUnit.MILLISECONDS);
        this.stream.writeTimeout.timeout(this.client.writeTimeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void flushRequest() {
        // Flushes the connection's shared writer, not only this stream.
        this.connection.writer.flush();
    }

    /**
     * Closing the stream's sink ends the request body.
     */
    @Override
    public final void finishRequest() {
        ((Closeable) this.stream.getSink()).close();
    }

    /**
     * Same unchecked rethrow; it lets readResponseHeaders throw ProtocolException without
     * declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
