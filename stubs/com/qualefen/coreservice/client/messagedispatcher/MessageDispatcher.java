package com.qualefen.coreservice.client.messagedispatcher;

import com.qualefen.coreservice.client.StatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the robot client SDK's message dispatcher (not in the tree): keeps one
 * StatusDispatcher per registered status listener, by listener id.
 */
public class MessageDispatcher {
    private final Map<String, StatusDispatcher> dispatchers = new HashMap<String, StatusDispatcher>();

    public StatusDispatcher obtainStatusDispatcher(StatusListener listener) {
        return new StatusDispatcher(this, listener);
    }

    public void unregisterStatusDispatcher(String listenerId) {
        synchronized (dispatchers) {
            dispatchers.remove(listenerId);
        }
    }

    void add(String listenerId, StatusDispatcher dispatcher) {
        synchronized (dispatchers) {
            dispatchers.put(listenerId, dispatcher);
        }
    }
}
