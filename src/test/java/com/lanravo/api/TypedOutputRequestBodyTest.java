/*
 * Checks that TypedOutputRequestBody writes the Retrofit TypedString's bytes into an OkHttp sink
 * and reports the given media type and the byte length.
 */
package com.lanravo.api;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okio.Buffer;

import org.junit.Test;

import retrofit.mime.TypedString;

public class TypedOutputRequestBodyTest {

    @Test
    public void writesTheRetrofitBodyIntoTheOkHttpSink() throws Exception {
        MediaType json = MediaType.parse("application/json");
        TypedOutputRequestBody body = new TypedOutputRequestBody(json, new TypedString("{\"score\":42}"));
        Buffer sink = new Buffer();

        body.writeTo(sink);

        assertEquals("{\"score\":42}", sink.readUtf8());
        // 12 is the byte count of {"score":42}: twelve ASCII characters, one byte each in UTF-8.
        assertEquals(12, body.contentLength());
        assertEquals(json, body.contentType());
    }
}
