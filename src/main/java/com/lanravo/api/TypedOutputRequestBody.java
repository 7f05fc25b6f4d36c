/*
 * Adapts a Retrofit TypedOutput into an OkHttp RequestBody, the reverse of ResponseBodyTypedInput,
 * so Retrofit bodies can be sent through OkHttp.
 */
package com.lanravo.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import retrofit.mime.TypedOutput;

final class TypedOutputRequestBody extends RequestBody {
    private MediaType mediaType;
    private TypedOutput output;

    TypedOutputRequestBody(MediaType mediaType, TypedOutput output) {
        this.mediaType = mediaType;
        this.output = output;
    }

    @Override
    public long contentLength() {
        return output.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The output writes straight into the sink's stream, so the body is produced on each write
        // rather than buffered here.
        output.writeTo(sink.outputStream());
    }
}
