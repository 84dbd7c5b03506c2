package com.jalvonex.common.net;

/**
 * Why a request of the expo interface failed: the HTTP status (0 when none came) and a message.
 */
public class ErrorModule {
    public int code;
    public String msg;

    public ErrorModule(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
