/*
 * Parses an API error from an OkHttp response without consuming the body. It peeks the body and
 * gunzips it when Content-Encoding is gzip. It decodes the text as a JSON array with Lanravo.GSON
 * and returns the first element only if it has both name and message. Any exception is logged and
 * yields null.
 */
package com.lanravo.model;

import com.lanravo.Lanravo;
import com.lanravo.util.ContraUtils;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import java.io.StringReader;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Error {
    public String message;
    public String name;
    public String param;

    public static Error fromResponse(Response response) {
        try {
            ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);
            Headers headers = response.headers();
            BufferedSource source = peekBody.source();
            // Pulls the whole peeked body into the buffer before it is read.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            String json;
            if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                // Decompresses a clone, so the peeked buffer itself is not drained.
                GzipSource gzipSource = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzipSource);
                json = buffer.readUtf8();
                gzipSource.close();
            } else {
                json = buffer.readUtf8();
            }
            peekBody.close();
            Error[] errorArr = (Error[]) Lanravo.GSON.fromJson(new StringReader(json), Error[].class);
            // An empty array, or a first error missing name or message, falls through to null.
            if (errorArr.length > 0) {
                Error error = errorArr[0];
                if (error.name != null && error.message != null) {
                    return error;
                }
            }
        } catch (Exception e) {
            ContraUtils.log("Error", "e", e, "Error reading response");
        }
        return null;
    }
}
