/*
 * Stand-in for the chat SDK's MessageContent (io.rong.imlib.model): the body of a message. The
 * on-device chat store keeps a body as its type name plus one text.
 */
package io.rong.imlib.model;

public abstract class MessageContent {

    /** Type name under which the store keeps this kind of body. */
    public abstract String getObjectName();

    /** The text that the store keeps for this body. */
    public abstract String encodeText();
}
