package com.lanravo.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit client that sends each request through one OkHttp 3 client, so Retrofit calls share
 * its interceptor, certificate pinning and timeouts.
 */
final class Ok3Client implements Client {
    private final OkHttpClient client;

    Ok3Client(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Blocks until the response headers arrive. The body stays open and is read by the converter.
     */
    @Override
    public Response execute(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Header header : request.getHeaders()) {
            // addHeader keeps every value of a repeated header name.
            builder.addHeader(header.getName(), header.getValue());
        }

        TypedOutput output = request.getBody();
        // OkHttp's method() throws IllegalArgumentException for a POST or PUT with no body, and
        // for a GET with a body.
        RequestBody body = output == null ? null
                : new TypedOutputRequestBody(MediaType.parse(output.mimeType()), output);
        builder.method(request.getMethod(), body);

        // A network failure throws IOException here, which Retrofit reports as a network error.
        okhttp3.Response response = client.newCall(builder.build()).execute();

        List<Header> headers = new ArrayList<>();
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            headers.add(new Header(responseHeaders.name(i), responseHeaders.value(i)));
        }

        // An empty body becomes no body, as Retrofit expects for 204 and the like.
        ResponseBody responseBody = response.body();
        // contentLength() is -1 when the length is unknown, so only a body known to be empty is
        // dropped.
        TypedInput input = responseBody == null || responseBody.contentLength() == 0
                ? null : new ResponseBodyTypedInput(responseBody);

        // The URL is taken from the response's request, so after a redirect it is the final URL.
        return new Response(response.request().url().toString(), response.code(),
                response.message(), headers, input);
    }
}
