// Stand-in for the image-editor SDK's event bus access (not in the tree): the default EventBus.
package com.adobe.creativesdk.aviary.utils;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {
    private EventBusUtils() {}

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }
}
