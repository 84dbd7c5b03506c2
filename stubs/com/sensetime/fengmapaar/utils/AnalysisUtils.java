package com.sensetime.fengmapaar.utils;

import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.marker.FMModel;

import java.util.ArrayList;

/**
 * Stand-in for the AR map module's AnalysisUtils (not in the tree): keyword search over the models
 * of the given floors, by name or by English name. The models are read from the map's model
 * layers; the analyser is taken as the callers pass it.
 */
public final class AnalysisUtils {

    private AnalysisUtils() {
    }

    public static ArrayList<FMModel> queryModelByKeyword(FMMap map, int[] groupIds, FMSearchAnalyser analyser, String keyword) {
        return query(map, groupIds, keyword, false);
    }

    public static ArrayList<FMModel> queryModelByENameKeyword(FMMap map, FMSearchAnalyser analyser, String keyword, int[] groupIds) {
        return query(map, groupIds, keyword, true);
    }

    private static ArrayList<FMModel> query(FMMap map, int[] groupIds, String keyword, boolean byEname) {
        ArrayList<FMModel> found = new ArrayList<FMModel>();
        if (map == null || groupIds == null || keyword == null) {
            return found;
        }
        String key = keyword.toLowerCase();
        for (int groupId : groupIds) {
            for (FMModel model : map.getFMLayerProxy().getFMModelLayer(groupId).getAll()) {
                String name = byEname ? model.getEname() : model.getName();
                if (name != null && name.toLowerCase().contains(key)) {
                    found.add(model);
                }
            }
        }
        return found;
    }
}
