package com.jalvonex.common.http.async;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request to the expo interface, in the order they were put.
 */
public class RequestParams {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
