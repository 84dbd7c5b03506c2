package com.norbetor.android.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: its HTTP helper. Each request runs on its own thread and answers the listener there.
 */
public final class FMHttpUtils {
    private static final FMHttpUtils INSTANCE = new FMHttpUtils();

    private FMHttpUtils() {
    }

    public static FMHttpUtils getFMHttpUtils() {
        return INSTANCE;
    }

    public void doGet(final String url, final FMCallBackListener listener) {
        request(url, null, listener);
    }

    /** Posts the params form-encoded. */
    public void doPost(final String url, Map<String, Object> params, final FMCallBackListener listener) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            listener.onError(0, null);
            return;
        }
        request(url, body.toString(), listener);
    }

    private void request(final String url, final String body, final FMCallBackListener listener) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    if (status >= 200 && status < 300) {
                        listener.onFinish(connection, read(connection.getInputStream()));
                    } else {
                        listener.onError(status, read(connection.getErrorStream()));
                    }
                } catch (IOException e) {
                    listener.onError(0, null);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
