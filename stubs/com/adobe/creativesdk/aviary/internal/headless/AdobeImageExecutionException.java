// Stand-in for the image-editor SDK's engine error (not in the tree): an error code of the native engine.
package com.adobe.creativesdk.aviary.internal.headless;

public class AdobeImageExecutionException extends Exception {
    public AdobeImageExecutionException(int code) {
        super("Image engine error " + code);
    }

    public static AdobeImageExecutionException fromInt(int code) {
        return new AdobeImageExecutionException(code);
    }
}
