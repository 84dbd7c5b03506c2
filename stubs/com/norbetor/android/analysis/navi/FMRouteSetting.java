package com.norbetor.android.analysis.navi;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: how a route is planned.
 */
public class FMRouteSetting {
    FMNaviAnalyser.FMNaviModule naviModule = FMNaviAnalyser.FMNaviModule.MODULE_BEST;
    int crossGroupPriority;

    public void setNaviModule(FMNaviAnalyser.FMNaviModule module) {
        naviModule = module;
    }

    public void setRouteCrossGroupPriority(int priority) {
        crossGroupPriority = priority;
    }
}
