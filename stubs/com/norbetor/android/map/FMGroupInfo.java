package com.norbetor.android.map;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: one floor of a map.
 */
public class FMGroupInfo {
    private final int groupId;

    public FMGroupInfo(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
