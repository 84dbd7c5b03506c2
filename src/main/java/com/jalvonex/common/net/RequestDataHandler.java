package com.jalvonex.common.net;

import com.jalvonex.common.utils.MToastUtil;

/**
 * Gets the outcome of HttpResponse.get on the main thread.
 */
public class RequestDataHandler {

    /** The parsed result: a list of the requested model. */
    public void onSuccess(Object result) {
    }

    /** Tells the user why the request failed. */
    public void onFail(ErrorModule error) {
        if (error != null && error.msg != null) {
            MToastUtil.show(error.msg);
        }
    }
}
