// Stand-in for the image-editor SDK's controller state event (not in the tree).
package com.adobe.creativesdk.aviary.internal.events;

public class ControllerStateChangedEvent {
    public final int state;
    public final int previousState;

    public ControllerStateChangedEvent(int state, int previousState) {
        this.state = state;
        this.previousState = previousState;
    }
}
