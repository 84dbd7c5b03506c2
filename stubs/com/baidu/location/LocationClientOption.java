/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClientOption): the options of a
 * location request; the stand-in client reads the scan span (ms between fixes, below 1000: once).
 */
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;

    public void setProdName(String prodName) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}
