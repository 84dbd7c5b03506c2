package com.norbetor.android.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the floors of the open map (none while no map is open).
 */
public class FMMapInfo {
    private final ArrayList<FMGroupInfo> groups = new ArrayList<FMGroupInfo>();

    @SuppressWarnings("rawtypes")
    public List getGroups() {
        return groups;
    }

    public int getGroupSize() {
        return groups.size();
    }
}
