/*
 * Declares an object that reports its tracking state, with each state tied to a fixed integer
 * code.
 */
package com.lanlefen.wrapper;

public interface Trackable {

    enum TrackingState {
        TRACKING(0),

        PAUSED(1),

        STOPPED(2);

        int mIndex;

        TrackingState(int index) {
            this.mIndex = index;
        }

        /**
         * Searches the values linearly and returns null for a code with no state, such as 3.
         */
        static TrackingState fromNumber(int typeNumber) {
            for (TrackingState type : TrackingState.values()) {
                if (type.mIndex == typeNumber)
                    return type;
            }
            return null;
        }
    }

    TrackingState getTrackingState();
}
