/*
 * Stand-in for the chat SDK's ImageMessage (io.rong.message): an image body, kept as its URI.
 * The on-device chat replacement sends text only; this type is what the app tells apart.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    public static final String OBJECT_NAME = "image";

    private String uri;

    public ImageMessage(String uri) {
        this.uri = uri;
    }

    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }

    @Override
    public String encodeText() {
        return uri;
    }
}
