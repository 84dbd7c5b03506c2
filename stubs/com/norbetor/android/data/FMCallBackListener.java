package com.norbetor.android.data;

import java.net.HttpURLConnection;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the answer of an FMHttpUtils request; onFinish for a 2xx reply, onError otherwise.
 */
public interface FMCallBackListener {
    void onFinish(HttpURLConnection connection, byte[] readBuffer);

    void onError(int status, byte[] errorBuffer);
}
