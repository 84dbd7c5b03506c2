/*
 * Stand-in for the chat SDK's UserInfo (io.rong.imlib.model): a chat user's id and name (the
 * stand-in conversation screen shows no avatars).
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private String userId;
    private String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
