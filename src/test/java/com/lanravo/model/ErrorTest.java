/*
 * Checks that Error.fromResponse reads the name, message and param of a JSON error array from an
 * OkHttp response, whether the body is plain or gzip-encoded. It also checks that fromResponse
 * returns null for an empty array, for an entry without a name, and for a body that is not JSON.
 * Each test builds a 422 response with the shared response helper, and assertRead compares the
 * three fields.
 */
package com.lanravo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.GzipSink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorTest {
    private static final String BODY = "[{\"name\":\"INVALID_SCORE\",\"message\":\"Score too high\",\"param\":\"score\"}]";

    /**
     * Builds a 422 response whose body is the given buffer, with the buffer's size as the content
     * length. The request URL is only there because OkHttp's Response.Builder will not build
     * without a request.
     */
    private static Response response(Buffer body, String encoding) {
        Response.Builder builder = new Response.Builder()
                .request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(422).message("Unprocessable")
                .body(ResponseBody.create(MediaType.parse("application/json"), body.size(), body));
        // A null encoding leaves out the Content-Encoding header, so the body counts as plain
        // JSON.
        return encoding == null ? builder.build() : builder.header("Content-Encoding", encoding).build();
    }

    private static void assertRead(Error error) {
        assertEquals("INVALID_SCORE", error.name);
        assertEquals("Score too high", error.message);
        assertEquals("score", error.param);
    }

    @Test
    public void readsThePlainErrorArray() throws Exception {
        Response response = response(new Buffer().writeUtf8(BODY), null);

        assertRead(Error.fromResponse(response));
        // The body must still read back whole after fromResponse, so fromResponse must not use up
        // the response body it was given.
        assertEquals(BODY, response.body().string());
    }

    @Test
    public void inflatesAGzippedErrorArray() throws Exception {
        // Compresses BODY into the gzipped buffer. Closing the sink writes the gzip trailer, so
        // the buffer is a complete gzip stream only after close.
        Buffer gzipped = new Buffer();
        GzipSink sink = new GzipSink(gzipped);
        Buffer plain = new Buffer().writeUtf8(BODY);
        sink.write(plain, plain.size());
        sink.close();

        // With Content-Encoding set to gzip, fromResponse is expected to inflate the body before
        // parsing it.
        assertRead(Error.fromResponse(response(gzipped, "gzip")));
    }

    @Test
    public void anEmptyArrayGivesNull() {
        assertNull(Error.fromResponse(response(new Buffer().writeUtf8("[]"), null)));
    }

    @Test
    public void aFirstErrorWithoutANameGivesNull() {
        // The only entry has a message but no name, and that alone makes the result null.
        assertNull(Error.fromResponse(response(new Buffer().writeUtf8("[{\"message\":\"Score too high\"}]"), null)));
    }

    @Test
    public void aBodyThatIsNotJsonGivesNull() {
        // A non-JSON body such as a proxy's HTML page must give null rather than throw.
        assertNull(Error.fromResponse(response(new Buffer().writeUtf8("<html>Bad Gateway</html>"), null)));
    }
}
