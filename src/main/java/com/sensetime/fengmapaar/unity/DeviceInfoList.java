/*
 * One entry of support.json; isSupportAR reads only modelname.
 */
package com.sensetime.fengmapaar.unity;

import java.util.ArrayList;

class DeviceInfoList {
    public String brand;
    public String devicename;
    public ArrayList<String> modelname;
    public ArrayList<String> supportlist;
}
