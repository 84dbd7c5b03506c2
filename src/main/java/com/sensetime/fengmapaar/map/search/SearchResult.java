/*
 * Plain holder that MapSearchProcesser fills and Gson serializes. Gson takes the JSON keys from
 * the field names, so the output keys are ModelName, ModelEName, FId and MapCoord, not the getter
 * names. Renaming a field changes the JSON.
 */
package com.sensetime.fengmapaar.map.search;

import com.sensetime.fengmapaar.map.navigation.MapCoord;

public class SearchResult {
    private String ModelName;
    private String ModelEName;
    private String FId;
    private MapCoord MapCoord;

    public String getEName() {
        return ModelEName;
    }

    public void setEName(String EName) {
        this.ModelEName = EName;
    }

    public String getfId() {
        return FId;
    }

    public void setfId(String fId) {
        FId = fId;
    }

    public com.sensetime.fengmapaar.map.navigation.MapCoord getMapCoord() {
        return MapCoord;
    }

    public void setMapCoord(com.sensetime.fengmapaar.map.navigation.MapCoord mapCoord) {
        MapCoord = mapCoord;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }
}
