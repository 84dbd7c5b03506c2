// Stand-in for the sign-in service's sign-in screen launcher (the sign-in SDK is not in the tree): holds where the screen would be started from.
package com.adobe.creativesdk.foundation.auth;

import android.content.Context;

public class AdobeAuthSessionLauncher {
    final Context context;
    final int requestCode;

    AdobeAuthSessionLauncher(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    public static class Builder {
        private Context mContext;
        private int mRequestCode;

        public Builder withContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder withRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AdobeAuthSessionLauncher build() {
            return new AdobeAuthSessionLauncher(mContext, mRequestCode);
        }
    }
}
