// Stand-in for the image-editor SDK's login options builder (not in the tree).
package com.adobe.creativesdk.aviary.internal.account;

import android.os.Bundle;

public class OptionBuilder {
    private final Bundle mBundle = new Bundle();

    public OptionBuilder(String uuid) {
        mBundle.putString(LoginOptionsBundle.UUID, uuid);
    }

    public OptionBuilder from(String from) {
        mBundle.putString(LoginOptionsBundle.FROM, from);
        return this;
    }

    public OptionBuilder showThanks(boolean value) {
        mBundle.putBoolean(LoginOptionsBundle.SHOW_THANKS, value);
        return this;
    }

    public LoginOptionsBundle build() {
        return new LoginOptionsBundle(new Bundle(mBundle));
    }
}
