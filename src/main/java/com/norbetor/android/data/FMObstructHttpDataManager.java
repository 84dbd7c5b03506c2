/*
 * Fetches obstruction points over HTTP, parses them into coordinate lists, and keeps the latest
 * result on a single lazily created instance. beginDownload posts the request. Its callbacks store
 * either the parsed map or null in obstructs, then send message 100011 to the handler.
 * getObstructsData should therefore be read after that message arrives, and a null result means
 * the fetch or parse failed.
 */
package com.norbetor.android.data;

import android.os.Handler;
import android.os.Message;

import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 障碍物http下载管理
 */
public final class FMObstructHttpDataManager extends FMDataManager {
    /**
     * Volatile so double-checked locking in getDataManager publishes a fully built instance.
     */
    private static volatile FMObstructHttpDataManager instance;
    /**
     * Written on the HTTP callback and read through getObstructsData. It is null before any load
     * and after any failed load.
     */
    private HashMap<Integer, ArrayList<FMGeoCoord>> obstructs;

    private FMObstructHttpDataManager() {

    }

    /**
     * 获取网络数据管理类
     */
    public static FMObstructHttpDataManager getDataManager() {
        if (instance == null) {
            synchronized (FMObstructHttpDataManager.class) {
                if (instance == null) {
                    instance = new FMObstructHttpDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void cancelDownloadTask(String taskId) {

    }

    @Override
    public void cancelAllDownloadTask() {

    }

    /**
     * 开始下载任务
     */
    public void beginDownload(String taskId, final Handler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("mapId", "stgbzt12345");
        FMHttpUtils.getFMHttpUtils().doPost("http://points.example:8800/api/map-bzd/point/getPointList", params, new FMCallBackListener() {
            @Override
            public void onFinish(HttpURLConnection connection, byte[] readBuffer) {
                String result = new String(readBuffer);
                try {
                    JSONObject json = new JSONObject(result);
                    // optBoolean gives false when "success" is missing, which is treated like a
                    // failure and clears the data.
                    if (json.optBoolean("success")) {
                        // The JSON is serialized again and parsed a second time inside
                        // parseObstructs.
                        obstructs = parseObstructs(json.toString());
                    } else {
                        obstructs = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    obstructs = null;
                } finally {
                    Message msg = handler.obtainMessage(100011);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int status, byte[] errorBuffer) {
                // A transport error also clears any previously loaded data before signalling.
                obstructs = null;
                Message msg = handler.obtainMessage(100011);
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 解析数据
     */
    private HashMap<Integer, ArrayList<FMGeoCoord>> parseObstructs(String result) {
        HashMap<Integer, ArrayList<FMGeoCoord>> obstructItems = new HashMap<>();
        try {
            JSONObject obstructJsons = new JSONObject(result);
            JSONArray obstructJsonArray = obstructJsons.getJSONArray("data");
            // Keys are the array index, not the level. Each point takes its entry's level, which
            // is 0 when absent. Example: data [{level:2, points:[{x:1,y:3}]}] gives {0:
            // [coordinate at level 2, (1,3)]}.
            for (int i = 0; i < obstructJsonArray.length(); ++i) {
                JSONObject obstructItem = obstructJsonArray.getJSONObject(i);
                int level = obstructItem.optInt("level");
                JSONArray pointJsonArray = obstructItem.getJSONArray("points");
                ArrayList<ArrayList<FMGeoCoord>> obstructs = new ArrayList<>();
                ArrayList<FMGeoCoord> obstruct = new ArrayList<>();
                for (int j = 0; j < pointJsonArray.length(); ++j) {
                    JSONObject point = pointJsonArray.getJSONObject(j);
                    FMMapCoord fmMapCoord = new FMMapCoord(point.getDouble("x"), point.getDouble("y"));
                    FMGeoCoord geoCoords = new FMGeoCoord(level, fmMapCoord);
                    obstruct.add(geoCoords);
                }
                obstructItems.put(i, obstruct);
            }

        } catch (JSONException e) {
            // A missing points array or a missing x or y in any entry discards the whole result
            // rather than returning a partial map.
            e.printStackTrace();
            return null;
        }
        return obstructItems;
    }

    /**
     * 获取数据
     */
    public HashMap<Integer, ArrayList<FMGeoCoord>> getObstructsData() {
        // Returns the stored map itself, so callers see the same object that the next load
        // replaces.
        return obstructs;
    }

    @Override
    public File getLocalData(String taskId) {
        return null;
    }

    @Override
    public void deleteLocalData(String taskId) {

    }

    @Override
    public void deleteAllLocalData() {

    }
}
