/*
 * Parses the text of support.json: an object whose devices array holds entries with brand,
 * devicename and the string arrays modelname and supportlist. A missing key or bad JSON throws
 * JSONException, which is caught and printed. The result is therefore never null, but it keeps
 * only the devices parsed before the failure, possibly none.
 */
package com.sensetime.fengmapaar.unity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class XREngineSupportList {
    public ArrayList<DeviceInfoList> devices;

    public static XREngineSupportList FromJson(String json) {
        XREngineSupportList model = new XREngineSupportList();
        model.devices = new ArrayList<>();
        JSONArray array;
        try {
            // Throws when the top-level devices array is absent, which leaves the list empty.
            array = (new JSONObject(json)).getJSONArray("devices");
            for(int i=0; i< array.length(); i++){

                // get device
                JSONObject dev = array.getJSONObject(i);
                DeviceInfoList deviceInfo = new DeviceInfoList();

                deviceInfo.brand = dev.getString("brand");
                deviceInfo.devicename = dev.getString("devicename");

                JSONArray m = dev.getJSONArray("modelname");

                deviceInfo.modelname = new ArrayList<>();

                for (int j=0; j<m.length();j++){
                    deviceInfo.modelname.add(m.getString(j));
                }

                m = dev.getJSONArray("supportlist");

                deviceInfo.supportlist = new ArrayList<>() ;

                for (int j=0; j<m.length();j++){
                    deviceInfo.supportlist.add(m.getString(j));
                }
                // An entry is added only after all four fields are read, so no half-filled device
                // reaches the list.
                model.devices.add(deviceInfo);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }
}
