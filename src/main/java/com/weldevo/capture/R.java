package com.weldevo.capture;

public final class R {
    private R() { }
}
