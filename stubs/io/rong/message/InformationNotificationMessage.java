/*
 * Stand-in for the chat SDK's InformationNotificationMessage (io.rong.message): a system notice
 * shown inside a conversation (e.g. that two users can now chat).
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {

    public static final String OBJECT_NAME = "info";

    private String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }

    @Override
    public String encodeText() {
        return message;
    }
}
