package android.pattern.util;

import android.database.ContentObserver;
import android.os.Handler;

/** Watches the SMS store; sign-up screens register one and unregister it when they close. */
public class SmsContentObserver extends ContentObserver {

    public SmsContentObserver(Handler handler) {
        super(handler);
    }
}
