package com.norbetor.android.analysis.navi;

import com.norbetor.android.data.FMMapHttpDataManager;
import com.norbetor.android.exception.FMObjectException;
import com.norbetor.android.map.geometry.FMMapCoord;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: route planning over a map's data file. The data file never downloads here (the licence is
 * refused), and this stand-in reads no map files, so no analyser is made.
 */
public class FMNaviAnalyser {

    public enum FMNaviModule {
        MODULE_BEST
    }

    /** Route planning results: 1 is a route, any other code says why there is none. */
    public static final class FMRouteCalcuResult {
        public static final int ROUTE_SUCCESS = 1;
        public static final int ROUTE_FAILURE_NO_DATA = 2;

        private FMRouteCalcuResult() {
        }

        public static String getErrorMsg(int code) {
            return code == ROUTE_SUCCESS ? "success" : code == ROUTE_FAILURE_NO_DATA ? "no map data" : "route error " + code;
        }
    }

    private final List<FMNaviResult> results = new ArrayList<FMNaviResult>();

    private FMNaviAnalyser() {
    }

    public static FMNaviAnalyser getFMNaviAnalyserById(String mapId) throws FileNotFoundException, FMObjectException {
        String path = FMMapHttpDataManager.getFMMapFilePath(mapId);
        if (!new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        throw new FMObjectException("map data not readable: " + path);
    }

    public static FMNaviAnalyser initById(String mapId) throws FileNotFoundException, FMObjectException {
        return getFMNaviAnalyserById(mapId);
    }

    public int analyzeNavi(int startGroupId, FMMapCoord start, int endGroupId, FMMapCoord end, FMRouteSetting setting) {
        results.clear();
        return FMRouteCalcuResult.ROUTE_FAILURE_NO_DATA;
    }

    public List<FMNaviResult> getNaviResults() {
        return results;
    }

    public String getNaviDescription() {
        return "";
    }

    /** Without a route network the point stays where it is. */
    public FMMapCoord pathConstraint(int groupId, FMMapCoord coord) {
        return coord;
    }
}
