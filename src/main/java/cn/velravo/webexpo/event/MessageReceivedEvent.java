/*
 * Value holder pairing a received Rong IM Message with an int count, both set once through the
 * constructor.
 */
package cn.velravo.webexpo.event;

import io.rong.imlib.model.Message;

public class MessageReceivedEvent {

    public Message message;
    public int left;

    public MessageReceivedEvent(Message message, int left) {
        this.message = message;
        this.left = left;
    }
}
