/*
 * Finds map models in four ways and serializes each match with Gson: by keyword, by English-name
 * keyword, by one FID, or by listing every model of the given floor groups. Any method creates the
 * search analyser lazily from the current map id on first use. If creation throws, the stack trace
 * is printed, the field stays null and the query still runs. List methods return a JSON array,
 * which is "[]" when nothing matches, while the FID lookup returns a single object or an empty
 * string.
 */
package com.sensetime.fengmapaar.map.search;

import android.util.Log;

import com.norbetor.android.analysis.search.FMSearchAnalyser;
import com.norbetor.android.exception.FMObjectException;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.layer.FMModelLayer;
import com.norbetor.android.map.marker.FMModel;
import com.google.gson.Gson;
import com.sensetime.fengmapaar.map.navigation.MapCoord;
import com.sensetime.fengmapaar.utils.AnalysisUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns NorbeTor model lookups into JSON built from SearchResult objects for the caller.
 */
public class MapSearchProcesser {
    /**
     * Stays null until initSearchAnalyser succeeds; every query method shares it.
     */
    private FMSearchAnalyser mSearchAnalyser;
    private FMMap mMap;

    public MapSearchProcesser(FMMap map) {
        mMap = map;
    }

    public void initSearchAnalyser() {
        try {
            mSearchAnalyser = FMSearchAnalyser.getFMSearchAnalyserById(mMap.getCurrentMapId());
        } catch (FMObjectException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getSearchJson(String queryValue, int[] groupIds) {
        if (mSearchAnalyser == null) {
            initSearchAnalyser();
        }
        // Argument order differs from the English-name variant below: here groupIds comes before
        // the analyser.
        ArrayList<FMModel> modelEntities = AnalysisUtils.queryModelByKeyword(mMap,
                groupIds, mSearchAnalyser, queryValue);
        List<SearchResult> results = new ArrayList<>();
        // Each match keeps its name, English name, FID and center coordinate together with its
        // floor group.
        for (int i = 0; i < modelEntities.size(); i++) {
            FMModel model = modelEntities.get(i);
            SearchResult result = new SearchResult();
            result.setModelName(model.getName());
            result.setEName(model.getEname());
            result.setfId(model.getFID());
            MapCoord mapCoord = new MapCoord();
            mapCoord.setGroupId(model.getGroupId());
            mapCoord.setX(model.getCenterMapCoord().x);
            mapCoord.setY(model.getCenterMapCoord().y);
            mapCoord.setZ(model.getCenterMapCoord().z);
            result.setMapCoord(mapCoord);
            results.add(result);
        }

        Gson gson = new Gson();
        return gson.toJson(results);
    }

    public String getSearchJsonByEname(String queryValue, int[] groupIds) {
        if (mSearchAnalyser == null) {
            initSearchAnalyser();
        }
        ArrayList<FMModel> modelEntities = AnalysisUtils.queryModelByENameKeyword(mMap,
                mSearchAnalyser, queryValue, groupIds);
        List<SearchResult> results = new ArrayList<>();
        for (int i = 0; i < modelEntities.size(); i++) {
            FMModel model = modelEntities.get(i);
            SearchResult result = new SearchResult();
            result.setModelName(model.getName());
            result.setEName(model.getEname());
            result.setfId(model.getFID());
            MapCoord mapCoord = new MapCoord();
            mapCoord.setGroupId(model.getGroupId());
            mapCoord.setX(model.getCenterMapCoord().x);
            mapCoord.setY(model.getCenterMapCoord().y);
            mapCoord.setZ(model.getCenterMapCoord().z);
            result.setMapCoord(mapCoord);
            results.add(result);
        }

        Gson gson = new Gson();
        return gson.toJson(results);
    }

    /**
     * Looks up a single model by FID and returns one JSON object, not an array, or "" when no
     * model has that FID.
     */
    public String getSearchByJsonByFids(String endNodeFids){
        if (mSearchAnalyser == null) {
            initSearchAnalyser();
        }

        // The lookup goes through the layer proxy, not the analyser.
        FMModel model = mMap.getFMLayerProxy().queryFMModelByFid(endNodeFids);
        if (model == null) {
            return "";
        }
        SearchResult result = new SearchResult();
        result.setModelName(model.getName());
        result.setEName(model.getEname());
        result.setfId(model.getFID());
        MapCoord mapCoord = new MapCoord();
        mapCoord.setGroupId(model.getGroupId());
        mapCoord.setX(model.getCenterMapCoord().x);
        mapCoord.setY(model.getCenterMapCoord().y);
        mapCoord.setZ(model.getCenterMapCoord().z);
        result.setMapCoord(mapCoord);

        Gson gson = new Gson();
        return gson.toJson(result);
    }

    public String getAllModel(int[] groupIds){
        if (mSearchAnalyser == null){
            initSearchAnalyser();
        }
        List<SearchResult> results = new ArrayList<>();
        // Groups are visited in array order, so the results come out grouped by floor in that
        // order.
        for (int i = 0; i < groupIds.length; i++) {
            FMModelLayer modelLayer = mMap.getFMLayerProxy().getFMModelLayer(groupIds[i]);
            List<FMModel> fmModels = modelLayer.getAll();
            for (FMModel model : fmModels) {
                Log.d("wayhow", "getAllModel: model type "+model.getFMNodeType()+" data type "+model.getDataType()+" name "+model.getName());
                // Models whose node type equals 170000 are left out of the list.
                if (model.getFMNodeType()==170000){
                    continue;
                }
                // The English name is not set here, and Gson skips null fields by default, so
                // these objects have no ModelEName key.
                SearchResult result = new SearchResult();
                result.setModelName(model.getName());
                result.setfId(model.getFID());
                MapCoord mapCoord = new MapCoord();
                mapCoord.setGroupId(model.getGroupId());
                mapCoord.setX(model.getCenterMapCoord().x);
                mapCoord.setY(model.getCenterMapCoord().y);
                mapCoord.setZ(model.getCenterMapCoord().z);
                result.setMapCoord(mapCoord);

                results.add(result);

            }
        }
        Gson gson = new Gson();
        return gson.toJson(results);
    }

}
