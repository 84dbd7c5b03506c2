package com.norbetor.android;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the texts of the error codes that its callbacks report.
 */
public final class FMErrorMsg {
    /** FMMapSDK.init was not called before a map was opened. */
    public static final int SDK_NOT_INIT = 1;
    /** The map file failed to download. */
    public static final int DOWNLOAD_FAILED = 11;
    /** The SDK licence (key, package name and signature) was refused. */
    public static final int LICENSE_REFUSED = 12;
    /** No local map data. */
    public static final int NO_MAP_DATA = 100;

    private FMErrorMsg() {
    }

    public static String getErrorMsg(int code) {
        switch (code) {
            case SDK_NOT_INIT:
                return "map SDK not initialised";
            case DOWNLOAD_FAILED:
                return "map data download failed";
            case LICENSE_REFUSED:
                return "map SDK licence refused";
            case NO_MAP_DATA:
                return "no map data";
            default:
                return "error " + code;
        }
    }
}
