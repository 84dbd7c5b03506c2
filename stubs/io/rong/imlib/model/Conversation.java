/*
 * Stand-in for the chat SDK's Conversation model (io.rong.imlib.model): the kinds of
 * conversation that the on-device chat replacement keeps.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used in conversation URIs, e.g. rong://pkg/conversation/private. */
        public String getName() {
            return name;
        }

        public static ConversationType setValue(String name) {
            for (ConversationType type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }
}
