/*
 * Stand-in for the chat SDK's own EventBus (io.rong.eventbus): hands on to the served
 * de.greenrobot EventBus 2.4, which finds subscribers by their onEvent... method names as the
 * subscribers here (MineFragment.onEvent) expect. Its default bus is separate from
 * de.greenrobot's own default bus.
 */
package io.rong.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static volatile EventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }
}
