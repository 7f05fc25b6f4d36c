/*
 * Adapts an OkHttp ResponseBody to Retrofit's TypedInput, so the body can be read through the
 * Retrofit interface.
 */
package com.lanravo.api;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit.mime.TypedInput;

final class ResponseBodyTypedInput implements TypedInput {
    private ResponseBody body;

    ResponseBodyTypedInput(ResponseBody body) {
        this.body = body;
    }

    @Override
    public InputStream in() throws IOException {
        return body.byteStream();
    }

    @Override
    public long length() {
        return body.contentLength();
    }

    @Override
    public String mimeType() {
        MediaType type = body.contentType();
        // A body with no Content-Type yields a null MIME type.
        return type == null ? null : type.toString();
    }
}
