/*
 * Downloads one map's data file over HTTP and reports the result to the caller as Android Handler
 * messages; it also manages the downloaded files on disk. The normal chain is checkRecentVersion,
 * then requestMapRoute, then downloadMapFile. The version check asks the server for the newest
 * data version. The route request posts the SDK credentials to get a download address. The
 * download writes the bytes to a temporary file and renames it to the map file. Results reach the
 * handler as 100001 (a bundle with map ID, upgrade flag, version and notify flag), 100002 (saved
 * path in obj) or 100006 (error code in arg1), and all paths are built from the map ID under
 * FMDataManager's resource directory.
 */
package com.norbetor.android.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.event.OnFMMapDataVersionCheckListener;
import com.norbetor.android.utils.FMLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图数据http下载管理类
 */
public final class FMMapHttpDataManager extends FMDataManager {

    /**
     * Kept volatile so that double-checked locking in getDataManager never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile FMMapHttpDataManager instance;

    /**
     * Private, so the only way to get an instance is getDataManager.
     */
    private FMMapHttpDataManager() {

    }

    /**
     * 获取http管理类
     */
    public static FMMapHttpDataManager getDataManager() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FMMapHttpDataManager.class) {
                if (instance == null) {
                    instance = new FMMapHttpDataManager();
                }
            }

        }
        return instance;
    }

    /**
     * 开始下载
     *
     * @param mapID            地图ID
     * @param localCurVersion  本地数据版本号，如果没有数据写0
     * @param isDefaultUpgrade 是否是默认升级，如果为true，则发现新版本时直接升级
     * @param handler          异步回调
     */
    public void beginDownload(Context context, String mapID,
                              int localCurVersion, boolean isDefaultUpgrade, Handler handler) {
        // A local version of 0 means there is no local data. In that case checkRecentVersion skips
        // the server version check and goes straight to the route request.
        checkRecentVersion(context, mapID, localCurVersion, isDefaultUpgrade, handler);
    }

    /**
     * 校验版本
     */
    private void checkRecentVersion(final Context context,
                                    final String mapId,
                                    final int localCurrentVersion,
                                    final boolean isDefaultUpgrade,
                                    final Handler handler) {

        // With no local data there is nothing to compare against, so the route is requested with
        // version 0 and no progress listener. Any 100001 fallback sent later for this map will
        // therefore carry version 0.
        if (0 == localCurrentVersion) {
            requestMapRoute(context, mapId, 0, isDefaultUpgrade, null, handler);
            return;
        }

        // Only the File object is made here. Whether the file exists is tested inside the
        // callbacks, when the response arrives.
        File fmapFile = new File(FMMapHttpDataManager.getFMMapFilePath(mapId));

        // The map ID is placed in the path and the SDK key is sent as a query parameter.
        String url = "https://console.maps.example/api-s/sdk/recentVersion/" + mapId
                + "?keyValue=" + FMMapSDK.getSDKKey();

        FMHttpUtils.getFMHttpUtils().doGet(url, new FMCallBackListener() {
            @Override
            public void onFinish(HttpURLConnection connection, byte[] readBuffer) {
                // With no body there is no server version to compare. The handler gets 100001
                // saying no upgrade, with the local version, and notify set to the opposite of
                // isDefaultUpgrade. This branch does not check whether the file exists.
                if (readBuffer == null) {
                    FMLog.le("FMMapDataManager#getNewestVersion", "failed to get version of map...");
                    Message msg = handler.obtainMessage(100001);
                    Bundle bundle = new Bundle();
                    bundle.putString("MAP_ID", mapId);
                    bundle.putBoolean("MAP_NEED_UPGRADE", false);
                    bundle.putInt("MAP_VERSION", localCurrentVersion);
                    bundle.putBoolean("MAP_NEED_NOTIFY", !isDefaultUpgrade);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    return;
                }
                try {
                    // Decoded with the platform default charset.
                    String result = new String(readBuffer);
                    JSONObject obj = new JSONObject(result);
                    // If "success" or "dataVersion" is missing, getBoolean or getInt throws
                    // JSONException. Control then drops to the file-existence fallback below.
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        int versionId = obj.getInt("dataVersion");
                        // Example: local version 3 and server version 5. With default upgrade on,
                        // the route is requested for version 5. Otherwise 100001 is sent with
                        // upgrade true, version 5 and notify true. A server version equal to or
                        // lower than the local one falls through as up to date.
                        if (localCurrentVersion < versionId) {
                            if (isDefaultUpgrade) {
                                requestMapRoute(context, mapId, versionId, isDefaultUpgrade, null, handler);
                            } else {
                                Message msg = handler.obtainMessage(100001);
                                Bundle bundle = new Bundle();
                                bundle.putString("MAP_ID", mapId);
                                bundle.putBoolean("MAP_NEED_UPGRADE", true);
                                bundle.putInt("MAP_VERSION", versionId);
                                bundle.putBoolean("MAP_NEED_NOTIFY", true);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                            // Returning here keeps the fallback messages below from also being
                            // sent after an upgrade decision.
                            return;
                        }
                        FMLog.li("map is newest");
                    }
                } catch (JSONException e) {
                    FMLog.le("getNewVersion ERROR", e.getMessage());
                }
                // Reached when the data is up to date, when success is false, or when parsing
                // failed. A missing file is reported as 100006 with arg1 100 and the map ID in
                // obj, even if the version was newest.
                if (!fmapFile.exists()) {
                    Message msg = handler.obtainMessage(100006);
                    msg.arg1 = 100;
                    msg.obj = mapId;
                    handler.sendMessage(msg);
                    return;
                } else {
                    // The file is present, so the local version is reported with no upgrade.
                    Message msg = handler.obtainMessage(100001);
                    Bundle bundle = new Bundle();
                    bundle.putString("MAP_ID", mapId);
                    bundle.putBoolean("MAP_NEED_UPGRADE", false);
                    bundle.putInt("MAP_VERSION", localCurrentVersion);
                    bundle.putBoolean("MAP_NEED_NOTIFY", !isDefaultUpgrade);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int status, byte[] errorBuffer) {
                // A JSON error body with "error_code" becomes 100006 with that code in arg1. Here
                // obj holds the map file path, not the map ID as in the missing-file branches.
                if (errorBuffer != null) {
                    String result = new String(errorBuffer);
                    try {
                        JSONObject obj = new JSONObject(result);
                        int errorCode = obj.getInt("error_code");
                        Message msg = handler.obtainMessage(100006);
                        msg.arg1 = errorCode;
                        msg.obj = getFMMapFilePath(mapId);
                        handler.sendMessage(msg);
                        return;
                    } catch (JSONException e) {
                        FMLog.le("getNewVersion ERROR", e.getMessage());
                    }
                }
                // A null or non-JSON error body falls back to the same file-existence outcome as
                // onFinish.
                if (!fmapFile.exists()) {
                    Message msg = handler.obtainMessage(100006);
                    msg.arg1 = 100;
                    msg.obj = mapId;
                    handler.sendMessage(msg);
                    return;
                }

                FMLog.li("getNewestVersion----failed");
                Message msg = handler.obtainMessage(100001);
                Bundle bundle = new Bundle();
                bundle.putString("MAP_ID", mapId);
                bundle.putBoolean("MAP_NEED_UPGRADE", false);
                bundle.putInt("MAP_VERSION", localCurrentVersion);
                bundle.putBoolean("MAP_NEED_NOTIFY", !isDefaultUpgrade);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取地图下载路由地址
     *
     * @param mapID                    地图ID
     * @param norbeTorVersionId         版本号
     * @param isAutoUpgrade            是否自动升级
     * @param fmdownLoadProgressListener 版本号升级进度回调
     * @param handler                  异步消息
     */
    private void requestMapRoute(final Context context,
                                 final String mapID,
                                 final int norbeTorVersionId,
                                 final boolean isAutoUpgrade,
                                 final OnFMDownloadProgressListener fmdownLoadProgressListener,
                                 final Handler handler) {

        // 根路径
        String targetPath = FMMapHttpDataManager.getFMMapFileDirectory(mapID);
        // Creates the map directory and any missing parents before the request, so downloadMapFile
        // can open its temporary file in it.
        File targetFileFolder = new File(targetPath);
        if (!targetFileFolder.exists()) {
            targetFileFolder.mkdirs();
        }
        //get route map address
        HashMap<String, Object> params = new HashMap<>();
        // These are posted as the request parameters; the server checks them together with the SDK
        // key.
        params.put("mapId", mapID);
        params.put("keyValue", FMMapSDK.getSDKKey());
        params.put("keyType", 1);
        params.put("packageName", FMMapSDK.getPackageName());
        params.put("sha1Code", FMMapSDK.getSha1Value());
        params.put("newFlag", 2);
        String url = "https://console.maps.example/api-s/sdk/auth/obtainMapRoute";
        FMHttpUtils.getFMHttpUtils().doPost(url, params, new FMCallBackListener() {

            @Override
            public void onFinish(HttpURLConnection connection, byte[] readBuffer) {
                String fmapPath = getFMMapFilePath(mapID);
                // The body is the download address, possibly wrapped in JSON string quotes, so
                // every double quote is removed. For example, a body of "abc" with its quotes
                // becomes abc.
                if (null != readBuffer && readBuffer.length > 0) {
                    String urlResult = new String(readBuffer);
                    urlResult = urlResult.replace("\"", "");
                    downloadMapFile(urlResult, mapID, norbeTorVersionId, isAutoUpgrade, fmdownLoadProgressListener, handler);
                } else {
                    // An empty or null body is reported as 100006 with arg1 11 and the target file
                    // path.
                    Message msg = handler.obtainMessage(100006);
                    msg.arg1 = 11;
                    msg.obj = fmapPath;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int status, byte[] errorBuffer) {
                if (errorBuffer != null) {
                    String result = new String(errorBuffer);
                    // An empty error body sends 100006 with arg1 100 and no obj, and the progress
                    // listener is not told.
                    if (result.isEmpty()) {
                        Message msg = handler.obtainMessage();
                        msg.what = 100006;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(result);
                        int errorCode = obj.getInt("error_code");
                        // The listener hears about the failure before the handler message is sent.
                        if (fmdownLoadProgressListener != null) {
                            fmdownLoadProgressListener.onFailure(FMMapHttpDataManager.getFMMapFilePath(mapID), errorCode);
                        }
                        Message msg = handler.obtainMessage(100006);
                        msg.arg1 = errorCode;
                        msg.obj = FMMapHttpDataManager.getFMMapFilePath(mapID);
                        handler.sendMessage(msg);
                        return;
                    } catch (JSONException e) {
                        FMLog.le("getDownLoadMapAddress ERROR", e.getMessage());
                    }
                }
                // Fallback for a null or unparseable error body. If the file exists, 100001
                // reports the requested version (not the local one) with no upgrade. If it is
                // missing, the handler gets 100006 with arg1 100 and the map ID.
                File fmapFile = new File(getFMMapFilePath(mapID));
                Message msg = handler.obtainMessage();
                if (!fmapFile.exists()) {
                    msg.arg1 = 100;
                    msg.what = 100006;
                    msg.obj = mapID;
                } else {
                    FMLog.li("download----return");
                    msg.what = 100001;
                    Bundle bundle = new Bundle();
                    bundle.putString("MAP_ID", mapID);
                    bundle.putBoolean("MAP_NEED_UPGRADE", false);
                    bundle.putInt("MAP_VERSION", norbeTorVersionId);
                    bundle.putBoolean("MAP_NEED_NOTIFY", !isAutoUpgrade);
                    msg.setData(bundle);
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 下载map文件
     *
     * @param fmapUrl                  下载地址
     * @param mapID                    下载地图ID
     * @param norbeTorVersionId         地图数据版本号
     * @param isAutoUpgrade            是否自动升级
     * @param fmdownLoadProgressListener 进度回调
     * @param handler                  异步回调
     */
    private void downloadMapFile(String fmapUrl, final String mapID,
                                 final int norbeTorVersionId,
                                 final boolean isAutoUpgrade,
                                 final OnFMDownloadProgressListener fmdownLoadProgressListener,
                                 final Handler handler) {

        FMHttpUtils.getFMHttpUtils().doGet(fmapUrl, new FMCallBackListener() {

            @Override
            public void onFinish(HttpURLConnection connection, byte[] readBuffer) {
                String fmapPath = FMMapHttpDataManager.getFMMapFilePath(mapID);
                String fmapTempPath = getFMMapTempFilePath(mapID);

                // A zero-length body is treated as a failed download, 100006 with arg1 11, and
                // nothing is written.
                if (readBuffer.length == 0) {
                    FMLog.le("downloadMap ERROR", "map size is 0");
                    Message msg = handler.obtainMessage(100006);
                    msg.arg1 = 11;
                    msg.obj = fmapPath;
                    handler.sendMessage(msg);
                    return;
                }

                DataInputStream dis = null;
                FileOutputStream fos = null;
                long globalCount = 0;
                try {
                    // The whole body is already in memory. It is copied in 1024-byte chunks only
                    // so progress can be reported per chunk. For example, a 2500-byte body reports
                    // 1024/2500, 2048/2500, then 2500/2500.
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    dis = new DataInputStream(new ByteArrayInputStream(readBuffer));
                    long totalCount = readBuffer.length;
                    // Bytes go to the .fmap_temp file first. An exception during the copy
                    // therefore leaves the existing .fmap under its final name untouched.
                    File fmapTempFile = new File(fmapTempPath);
                    fos = new FileOutputStream(fmapTempFile);
                    while ((count = dis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                        globalCount += count;
                        if (fmdownLoadProgressListener != null) {
                            fmdownLoadProgressListener.onProgress(globalCount, totalCount);
                        }
                    }
                    // Moves the finished temp file onto the .fmap path, which lies in the same
                    // directory.
                    fmapTempFile.renameTo(new File(fmapPath));
                    fos.flush();
                    // Sends 100002 with the final path, then notifies the listener of completion.
                    Message msg = handler.obtainMessage(100002);
                    msg.obj = fmapPath;
                    handler.sendMessage(msg);
                    if (fmdownLoadProgressListener != null) {
                        fmdownLoadProgressListener.onCompleted(fmapPath);
                    }
                } catch (Exception e) {
                    if (fmdownLoadProgressListener != null) {
                        fmdownLoadProgressListener.onFailure(fmapPath, 11);
                    }
                    FMLog.le("downloadMap ERROR", e.getMessage());
                    Message msg = handler.obtainMessage(100006);
                    msg.arg1 = 11;
                    msg.obj = fmapPath;
                    handler.sendMessage(msg);
                } finally {
                    if (dis != null) {
                        try {
                            dis.close();
                        } catch (IOException e1) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            @Override
            public void onError(int status, byte[] errorBuffer) {
                // Handles errors the same way as requestMapRoute's onError: empty body, JSON
                // error_code, or a fallback based on whether the file exists.
                if (errorBuffer != null) {
                    String result = new String(errorBuffer);
                    if (result.isEmpty()) {
                        Message msg = handler.obtainMessage();
                        msg.what = 100006;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(result);
                        int errorCode = obj.getInt("error_code");
                        if (fmdownLoadProgressListener != null) {
                            fmdownLoadProgressListener.onFailure(FMMapHttpDataManager.getFMMapFilePath(mapID), errorCode);
                        }
                        Message msg = handler.obtainMessage(100006);
                        msg.arg1 = errorCode;
                        msg.obj = FMMapHttpDataManager.getFMMapFilePath(mapID);
                        handler.sendMessage(msg);
                        return;
                    } catch (JSONException e) {
                        FMLog.le("downloadMap ERROR", e.getMessage());
                    }
                }
                File fmapFile = new File(getFMMapFilePath(mapID));
                Message msg = handler.obtainMessage();
                if (!fmapFile.exists()) {
                    msg.what = 100006;
                    msg.arg1 = 100;
                    msg.obj = mapID;
                } else {
                    FMLog.li("download----return");
                    msg.what = 100001;
                    Bundle bundle = new Bundle();
                    bundle.putString("MAP_ID", mapID);
                    bundle.putBoolean("MAP_NEED_UPGRADE", false);
                    bundle.putInt("MAP_VERSION", norbeTorVersionId);
                    bundle.putBoolean("MAP_NEED_NOTIFY", !isAutoUpgrade);
                    msg.setData(bundle);
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取mapId
     *
     * @param mapPath 本地数据路径
     */
    static String getMapIdFromPath(String mapPath) {
        // Takes the last path segment and drops its last five characters, the length of ".fmap".
        // For example, dir/abc/abc.fmap gives abc.
        String[] mapPaths = mapPath.split(File.separator);
        String mapName = mapPaths[mapPaths.length - 1];
        return mapName.substring(0, mapName.length() - 5);
    }

    /**
     * 获取地图版本
     *
     * @param mapPath  地图地址
     * @param listener 校验回调
     */
    public void checkDataVersion(final Context context, String mapPath, final OnFMMapDataVersionCheckListener listener) {
        String mapId = getMapIdFromPath(mapPath);
        // The local version is read from the file through FMMap and is used whenever the server
        // gives no usable version.
        final int localVersion = FMMap.getVersion(mapPath);
        String url = "https://console.maps.example/api-s/sdk/recentVersion/" + mapId
                + "?keyValue=" + FMMapSDK.getSDKKey();
        // The listener gets (code, version). Success gives (0, server version). A failed or
        // unparsable reply gives (0, local version). A JSON error body gives (error_code, 0).
        FMHttpUtils.getFMHttpUtils().doGet(url, new FMCallBackListener() {
            @Override
            public void onFinish(HttpURLConnection connection, byte[] readBuffer) {
                // With a null listener the request is still sent, but its result is dropped.
                if (listener == null) {
                    return;
                }
                if (readBuffer == null) {
                    FMLog.le("FMMapDataManager#getNewestVersion", "failed to get version of map...");
                    listener.onMapDataCheck(0, localVersion);
                    return;
                }
                try {
                    String result = new String(readBuffer);
                    JSONObject obj = new JSONObject(result);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        int version = obj.getInt("dataVersion");
                        listener.onMapDataCheck(0, version);
                    } else {
                        listener.onMapDataCheck(0, localVersion);
                    }
                } catch (JSONException e) {
                    listener.onMapDataCheck(0, localVersion);
                }
            }

            @Override
            public void onError(int status, byte[] errorBuffer) {
                if (listener == null) {
                    return;
                }
                if (errorBuffer != null) {
                    String result = new String(errorBuffer);
                    try {
                        JSONObject obj = new JSONObject(result);
                        int errorCode = obj.getInt("error_code");
                        listener.onMapDataCheck(errorCode, 0);
                    } catch (JSONException e) {
                        listener.onMapDataCheck(0, localVersion);
                    }
                } else {
                    listener.onMapDataCheck(0, localVersion);
                }
            }
        });
    }

    /**
     * 地图版本升级
     *
     * @param upgradeInfo              版本信息
     * @param fmdownLoadProgressListener 进度回调
     * @param handler                  异步回调
     */
    public void upgrade(Context cxt, FMMapUpgradeInfo upgradeInfo, final OnFMDownloadProgressListener fmdownLoadProgressListener, Handler handler) {
        // Unlike requestMapRoute, only the last directory level is created here.
        String targetPath = FMMapHttpDataManager.getFMMapFileDirectory(upgradeInfo.getMapId());
        File targetFileFolder = new File(targetPath);
        if (!targetFileFolder.exists()) {
            targetFileFolder.mkdir();
        }
        // Skips the version check and requests the route directly for the version in upgradeInfo,
        // with auto-upgrade on.
        requestMapRoute(cxt, upgradeInfo.getMapId(), upgradeInfo.getVersion(), true, fmdownLoadProgressListener, handler);
    }

    /**
     * 获取数据在本地的存储文件夹
     *
     * @param mapId 地图ID
     */
    public static String getFMMapFileDirectory(String mapId) {
        // Example: map ID abc gives the resource directory followed by abc/.
        return FMDataManager.getFMMapResourceDirectory() + mapId + File.separator;
    }

    /**
     * 获取地图数据在本地的存储地址
     *
     * @param mapId 地图ID
     */
    public static String getFMMapFilePath(String mapId) {
        // Example: map ID abc gives the resource directory followed by abc/abc.fmap.
        return getFMMapFileDirectory(mapId) + mapId + ".fmap";
    }

    /**
     * 地图数据临时存储的地址
     */
    private static String getFMMapTempFilePath(String mapId) {
        // Kept in the same directory as the final file so downloadMapFile can rename it into
        // place.
        return getFMMapFileDirectory(mapId) + mapId + ".fmap_temp";
    }

    @Override
    public void cancelDownloadTask(String taskId) {

    }

    @Override
    public void cancelAllDownloadTask() {

    }

    /**
     * 获取本地数据
     */
    @Override
    public File getLocalData(String taskId) {
        // The task ID is used as the map ID. Returns null when no downloaded file exists.
        String taskPath = getFMMapFilePath(taskId);
        File file = new File(taskPath);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * 删除本地数据
     */
    @Override
    public void deleteLocalData(String taskId) {
        // Files are deleted first, because File.delete fails on a non-empty directory. Only one
        // level of files is removed before the directory itself.
        File localPath = new File(getFMMapFileDirectory(taskId));
        if (localPath.isDirectory()) {
            File[] fs = localPath.listFiles();
            for (File f : fs) {
                f.delete();
            }
        }
        localPath.delete();
    }

    /**
     * 删除所有的本地数据
     */
    @Override
    public void deleteAllLocalData() {
        // Removes each map directory's files, then that entry itself. The resource root directory
        // is kept.
        File filePath = new File(FMDataManager.getFMMapResourceDirectory());
        if (filePath.isDirectory()) {
            File[] fds = filePath.listFiles();
            for (File fd : fds) {
                if (fd.isDirectory()) {
                    File[] fs = fd.listFiles();
                    for (File f : fs) {
                        f.delete();
                    }
                }
                fd.delete();
            }
        }
    }

    /**
     * 是否存在
     */
    public boolean isExists(String mapId) {
        // Checks only for the final .fmap file; a leftover .fmap_temp does not count.
        String mapPath = FMMapHttpDataManager.getFMMapFilePath(mapId);
        File mapFile = new File(mapPath);
        return mapFile.exists();
    }
}
