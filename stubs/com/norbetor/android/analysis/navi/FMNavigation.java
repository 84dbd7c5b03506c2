package com.norbetor.android.analysis.navi;

import android.content.Context;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMGeoCoord;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: plans a route between two points of a map and guides along it. Without map data (never
 * downloaded here) no route is found.
 */
public class FMNavigation {
    protected final FMMap map;
    protected FMGeoCoord startPoint, endPoint;
    protected FMPointOption startOption, endOption;
    protected FMLineOption lineOption;
    protected FMNaviOption naviOption;
    protected OnFMNavigationListener listener;
    protected String language;
    protected boolean started;

    public FMNavigation(FMMap map) {
        this.map = map;
    }

    public void setNaviLanguage(Context context, String language) {
        this.language = language;
    }

    public void setNaviOption(FMNaviOption option) {
        naviOption = option;
    }

    public void setOnNavigationListener(OnFMNavigationListener listener) {
        this.listener = listener;
    }

    public void setStartPoint(FMGeoCoord point) {
        startPoint = point;
    }

    public void setEndPoint(FMGeoCoord point) {
        endPoint = point;
    }

    public void setStartOption(FMPointOption option) {
        startOption = option;
    }

    public void setEndOption(FMPointOption option) {
        endOption = option;
    }

    public void setLineOption(FMLineOption option) {
        lineOption = option;
    }

    /** 1 when a route was found; see FMNaviAnalyser.FMRouteCalcuResult. */
    public int analyseRoute(FMRouteSetting setting) {
        return FMNaviAnalyser.FMRouteCalcuResult.ROUTE_FAILURE_NO_DATA;
    }

    /** Length of the planned route, 0 without one. */
    public double getSceneRouteLength() {
        return 0;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void clear() {
        started = false;
        startPoint = null;
        endPoint = null;
    }

    public void release() {
        clear();
        listener = null;
    }
}
