/*
 * Stand-in for the chat SDK's TextMessage (io.rong.message): a plain text body.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Keeps only the text, without the SDK class's extra field.
 */
public class TextMessage extends MessageContent {

    public static final String OBJECT_NAME = "text";

    private String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }

    @Override
    public String encodeText() {
        return content;
    }
}
