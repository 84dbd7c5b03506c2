/*
 * Stand-in for the chat push module's payload helper (io.rong.push.core.PushUtils): turns a push
 * payload, a JSON object, into the extras of the MESSAGE_ARRIVED broadcast (each key as a
 * string), which io.rong.imlib.RongIMClient stores as a received message.
 */
package io.rong.push.core;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils {

    public static Bundle decode(String payload) throws JSONException {
        if (payload == null) {
            throw new JSONException("no push payload");
        }
        JSONObject json = new JSONObject(payload);
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, json.getString(key));
        }
        return bundle;
    }
}
