package com.qualefen.coreservice.client;

/**
 * Stand-in for the robot client SDK's StatusListener (not in the tree): a listener of robot
 * status changes; the id is the one the CoreService gave when it was registered.
 */
public class StatusListener {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
