// Stand-in for the image-editor SDK's login request options (not in the tree): values kept in a Bundle.
package com.adobe.creativesdk.aviary.internal.account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class LoginOptionsBundle implements Parcelable {
    static final String UUID = "uuid", FROM = "from", SHOW_THANKS = "show-thanks",
        TAG_PREFIX = "tag-message-prefix", PACK_IDENTIFIER = "pack-identifier";

    private final Bundle mBundle;

    LoginOptionsBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public boolean containsUUID() {
        return mBundle.containsKey(UUID);
    }

    public String getUUID() {
        return mBundle.getString(UUID);
    }

    public boolean showThanks() {
        return mBundle.getBoolean(SHOW_THANKS, false);
    }

    public boolean containsFrom() {
        return mBundle.containsKey(FROM);
    }

    public String getFrom() {
        return mBundle.getString(FROM);
    }

    public String getFrom(String defaultValue) {
        return mBundle.getString(FROM, defaultValue);
    }

    public String getTagMessagePrefix(String defaultValue) {
        return mBundle.getString(TAG_PREFIX, defaultValue);
    }

    public String getPackIdentifier() {
        return mBundle.getString(PACK_IDENTIFIER);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginOptionsBundle> CREATOR = new Creator<LoginOptionsBundle>() {
        @Override
        public LoginOptionsBundle createFromParcel(Parcel in) {
            return new LoginOptionsBundle(in.readBundle(LoginOptionsBundle.class.getClassLoader()));
        }

        @Override
        public LoginOptionsBundle[] newArray(int size) {
            return new LoginOptionsBundle[size];
        }
    };
}
