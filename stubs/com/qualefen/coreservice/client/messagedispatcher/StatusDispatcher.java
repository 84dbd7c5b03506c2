package com.qualefen.coreservice.client.messagedispatcher;

import android.os.Binder;

import com.qualefen.coreservice.client.StatusListener;

/**
 * Stand-in for the robot client SDK's StatusDispatcher (not in the tree): the binder handed to the
 * CoreService for one status listener; register stores it under the id the service gave.
 */
public class StatusDispatcher extends Binder {
    private final MessageDispatcher owner;
    private final StatusListener listener;

    StatusDispatcher(MessageDispatcher owner, StatusListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void register(String listenerId) {
        listener.setId(listenerId);
        owner.add(listenerId, this);
    }
}
