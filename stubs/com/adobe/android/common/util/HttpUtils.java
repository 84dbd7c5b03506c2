// Stand-in for the image-editor SDK's HTTP helpers (not in the tree): plain OkHttp calls.
package com.adobe.android.common.util;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpUtils() {}

    public static Response getUriRequest(String url, NameValuePair header) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (header != null) builder.header(header.getName(), header.getValue());
        return CLIENT.newCall(builder.build()).execute();
    }

    public static Response postUriRequest(String url, RequestBody body) throws IOException {
        return postUriRequest(url, body, null);
    }

    public static Response postUriRequest(String url, RequestBody body, NameValuePair header) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (header != null) builder.header(header.getName(), header.getValue());
        return CLIENT.newCall(builder.build()).execute();
    }
}
