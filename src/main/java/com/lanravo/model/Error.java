package com.lanravo.model;

import com.lanravo.Lanravo;
import com.lanravo.util.ContraUtils;

import e.f;
import e.j;
import e.o;

import java.io.StringReader;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Error {
    public String message;
    public String name;
    public String param;

    /**
     * Reads the body through peekBody, leaving the response body itself unconsumed for other
     * readers.
     */
    public static Error fromResponse(Response response) {
        try {
            ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);
            Headers headers = response.headers();
            j source = peekBody.source();
            source.b(Long.MAX_VALUE);
            f buffer = source.b();
            String json;
            // Gzip bodies are inflated into a new buffer before being read as text.
            if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                o gzipSource = new o(buffer.v());
                buffer = new f();
                buffer.a(gzipSource);
                json = buffer.q();
                gzipSource.close();
            } else {
                json = buffer.q();
            }
            peekBody.close();
            // Expects a JSON array and takes only its first element; an empty array, or a first
            // element missing name or message, gives null.
            Error[] errorArr = (Error[]) Lanravo.GSON.a(new StringReader(json), Error[].class);
            if (errorArr.length > 0) {
                Error error = errorArr[0];
                if (error.name != null && error.message != null) {
                    return error;
                }
            }
        } catch (Exception e) {
            // Any read or parse failure is logged and turns into a null result rather than an
            // exception.
            ContraUtils.log("Error", "e", e, "Error reading response");
        }
        return null;
    }
}
