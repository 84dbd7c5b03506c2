/*
 * Stand-in for the chat SDK's Message (io.rong.imlib.model): one stored message of the on-device
 * chat replacement.
 */
package io.rong.imlib.model;

public class Message {

    private final int messageId;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;

    public Message(int messageId, String targetId, String senderUserId, MessageContent content) {
        this.messageId = messageId;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    /** The other party of the conversation (the peer's user id, or the group id). */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }
}
