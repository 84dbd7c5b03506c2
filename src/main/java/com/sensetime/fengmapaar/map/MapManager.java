/*
 * Facade over a loaded indoor map that owns four helpers, for search, navigation, image overlays
 * and view display, and forwards most public calls to one of them. The constructor only stores the
 * map, map view, clip view and activity. initProcesser must then run to build the helpers from
 * those references, because every forwarding method dereferences a helper. The init-success flag
 * is copied into the display helper, which ignores view show, margin and size changes until it is
 * true. sendCoordToUnity does its own work, turning a geographic coordinate into JSON.
 */
package com.sensetime.fengmapaar.map;

import android.app.Activity;
import android.view.View;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.google.gson.Gson;
import com.sensetime.fengmapaar.map.display.MapDisplayController;
import com.sensetime.fengmapaar.map.navigation.MapCoord;
import com.sensetime.fengmapaar.map.navigation.MapNavProcessor;
import com.sensetime.fengmapaar.map.navigation.OffNavigationCallback;
import com.sensetime.fengmapaar.map.overlay.MapOverlayProcesser;
import com.sensetime.fengmapaar.map.search.MapSearchProcesser;

/**
 * 地图管理类
 */
public class MapManager {

    /**
     * 地图名
     */
    public static final String MAP_NAME = "sensetime20191016-40f41fmap";
    private String mMapPath;   //地图路径
    private FMMap mMap;      //地图内容对象
    private FMMapView mMapView;    //地图视口
    private Activity mActivity;
    private MapSearchProcesser mMapSearchProcesser;
    private MapNavProcessor mMapNavProcessor;
    private MapOverlayProcesser mMapOverlayProcesser;
    private MapDisplayController mMapDisplayController;

    /**
     * Set only through setMapInitedSuccess, which also copies the value into the display
     * controller.
     */
    private boolean mMapInitedSuccess;

    public boolean ismMapInitedSuccess() {
        return mMapInitedSuccess;
    }

    /**
     * Must follow initProcesser, because it pushes the flag into mMapDisplayController, which is
     * null until then.
     */
    public void setMapInitedSuccess(boolean mMapInitedSuccess) {
        this.mMapInitedSuccess = mMapInitedSuccess;
        mMapDisplayController.setMapInitedSuccess(mMapInitedSuccess);
    }

    /**
     * Clears both kinds of overlay: image markers through the overlay helper first, then the route
     * overlay through the navigation helper.
     */
    public void clearAllLayer() {
        clearImageMarker();
        mMapNavProcessor.removeNavOverLay();
    }

    /**
     * Releases the navigation helper first, then drops this manager's own map, view and activity
     * references; the clip view and the helpers themselves are left in place.
     */
    public void release() {

        mMapNavProcessor.release();
        mActivity = null;
        if (null != mMap) {
            mMap = null;
        }
        mMapView = null;
    }

    private static final String TAG = "MapManager";
    /**
     * 初始化地图对象
     *
     * @param map   地图对象
     * @param mapView 地图视口
     */
    public void init(FMMap map, FMMapView mapView,View mapContentClipView, Activity activity) {
        // Only stores the references and builds nothing, so the helpers do not exist until
        // initProcesser runs.
        mMap = map;
        mMapView = mapView;
        mActivity = activity;
        mMapContentClipView=mapContentClipView;
    }

    /**
     * 初始化地图管理器
     *
     * @param map     地图对象
     * @param mapView 地图视口
     */
    public MapManager(FMMap map, FMMapView mapView,View mapContentClipView, Activity activity) {
        init(map, mapView,mapContentClipView, activity);
    }

    private View mMapContentClipView;

    /**
     * Builds all four helpers from the stored references. Call it after init and before any method
     * that forwards to a helper. The navigation helper is also given this manager.
     */
    public void initProcesser(){
        mMapSearchProcesser = new MapSearchProcesser(mMap);
        mMapNavProcessor = new MapNavProcessor(mMap, mActivity, this);
        mMapOverlayProcesser = new MapOverlayProcesser(mMap);
        mMapDisplayController=new MapDisplayController(this.mActivity,this.mMapContentClipView,this.mMapView,
                this.mMap);
    }

    /**
     * 设置地图路径
     */
    public void setMapPath(String path) {
        this.mMapPath=path;
    }

    /**
     * 初始化搜索
     */
    public void initSearchAnalyser() {
        mMapSearchProcesser.initSearchAnalyser();
    }

    public String getSearchJson(String keyword, int[] filterWhere) {
        return mMapSearchProcesser.getSearchJson(keyword, filterWhere);
    }

    public String getSearchJsonByEname(String keyword, int[] filterWhere) {
        return mMapSearchProcesser.getSearchJsonByEname(keyword, filterWhere);
    }

    public String getSearchByJsonByFids(String fids) {
        return mMapSearchProcesser.getSearchByJsonByFids(fids);
    }

    public String getAllModel(int[] filterWhere) {
        return mMapSearchProcesser.getAllModel(filterWhere);
    }

    /**
     * Has no effect until setMapInitedSuccess(true) has been called; the change itself runs on the
     * UI thread.
     */
    public void setMapViewShow(boolean visible) {
        mMapDisplayController.setMapViewShow(visible);
    }

    /**
     * Margins are given in sp; the display helper ignores them until the init flag is set, then
     * converts them to pixels on the UI thread.
     */
    public void setMapViewLeftAndTopMaigin(int leftMargin, int topMargin) {
        mMapDisplayController.setMapViewLeftAndTopMaigin(leftMargin, topMargin);
    }

    public void setMapViewWidthAndHeight(int width, int height) {
        mMapDisplayController.setMapViewWidthAndHeight(width,height);
    }

    /**
     * 单屏
     */
    public void singleDisplayFloor() {
        mMapDisplayController.singleDisplayFloor();
    }

    /**
     * 分层展示
     */
    public void multiDisplayFloor() {
        mMapDisplayController.multiDisplayFloor();
    }

    public void setViewMode3D(boolean is3D) {
        mMapDisplayController.setViewMode3D(is3D);
    }

    public void setCommpassVisible(boolean visible) {
        mMapDisplayController.setCommpassVisible(visible);
    }

    public void setZoomLevel(float zoom, boolean animate) {
        mMapDisplayController.setZoomLevel(zoom,animate);
    }

    /**
     * 设置聚焦指定楼层
     *
     * @param groupId 楼层ID
     */
    public void setFocusGroup(int groupId) {
        mMapDisplayController.setFocusGroup(groupId);

    }

    /**
     * 设置倾斜角度
     *
     * @param angle 倾斜角度
     */
    public void setTiltAngle(float angle) {
        mMapDisplayController.setTiltAngle(angle);

    }

    /**
     * 设置地图角度
     *
     * @param angle 角度值
     */
    public void setRotateAngle(float angle) {
        mMapDisplayController.setRotateAngle(angle);
    }

    /**
     * 开启/关闭手势
     *
     * @param gestureType 手势类型
     * @param isAvailable 开启/关闭
     */
    public void setGestureSwitch(int gestureType, boolean isAvailable) {
        // gestureType takes MapDisplayController's constants 1 to 5; any other value changes
        // nothing.
        mMapDisplayController.setGestureSwitch(gestureType, isAvailable);
    }

    /**
     * 清除标注数据
     */
    public void clearImageMarker() {
        mMapOverlayProcesser.clearImageMarker();
    }

    /**
     * 重置标注图层
     */
    public void buildImageLayer() {
        mMapOverlayProcesser.buildImageLayer();
    }

    /**
     * 添加图片标注
     *
     * @param imageBytes 标注用图片文件
     */
    public void addImageMarker(int groupId, double x, double y, double z, byte[] imageBytes, int width, int height) {
        // Rebuilds the image layer before every marker, then places the image at (x, y, z) on
        // floor groupId with the given width and height.
        buildImageLayer();
        mMapOverlayProcesser.addImageMarker(groupId, x, y, z, imageBytes, width, height);
    }

    /**
     * 初始化导航模块
     */
    public void initNavi() {
        mMapNavProcessor.initNavi();
    }

    /**
     * 设置起点和终点
     */
    public void setStartAndEndCoord(FMGeoCoord startCoord, FMGeoCoord endCoord) {
        mMapNavProcessor.setStartAndEndCoord(startCoord, endCoord);
    }

    /**
     * 算路
     */
    public int analyzeNavigation(FMGeoCoord startCoord, FMGeoCoord endCoord) {
        return mMapNavProcessor.analyzeNavigation(startCoord, endCoord);
    }

    public int checkRouteValid(FMGeoCoord fmStartCoord, FMGeoCoord fmEndCoord){
        return mMapNavProcessor.checkRouteValid(fmStartCoord,fmEndCoord);
    }

    public String getPointList() {
        return mMapNavProcessor.getPointList();
    }

    public String getPointList(int startGroupId, FMMapCoord startCoord, int endGroupId, FMMapCoord endCoord) {
        return mMapNavProcessor.getPointList(startGroupId,startCoord,endGroupId,endCoord);
    }

    public void startNavigation() {
        mMapNavProcessor.startNavigation();
    }

    /**
     * Same as the overload below but without the isNavigating flag.
     */
    public void setCurrentCoord(int groupId, double x, double y, float rotResult) {
        mMapNavProcessor.setCurrentCoord(groupId, x, y, rotResult);
    }
    public void setCurrentCoord(boolean isNavigating,int groupId, double x, double y, float rotResult) {
        mMapNavProcessor.setCurrentCoord(isNavigating,groupId, x, y, rotResult);
    }

    public void setOffsetListener(OffNavigationCallback offNavigationCallback, double limitOffsetDist) {
        mMapNavProcessor.setOffsetListener(offNavigationCallback, limitOffsetDist);
    }

    public double getSurplusDistance() {
        return mMapNavProcessor.getSurplusDistance();
    }

    public double getTotalDistance() {
        return mMapNavProcessor.getTotalDistance();
    }

    public String getNaviText() {
        return mMapNavProcessor.getNaviText();
    }

    public String getPathConstraintPoint(int groupId, double currentPositionX, double currentPositionY) {
        return mMapNavProcessor.getPathConstraintPoint(groupId, currentPositionX, currentPositionY);
    }

    public void setRouteSetting(int type) {
        mMapNavProcessor.setRouteSetting(type);
    }

    public void stopNavigation() {
        mMapNavProcessor.stopNavigation();
    }

    public void clearNavigation() {
        mMapNavProcessor.clearNavigation();
    }

    /**
     * Copies the floor group and the x, y, z of the map coordinate into a MapCoord and serialises
     * it with a new Gson, so the JSON keys follow MapCoord's field names. For example, group 2 at
     * (3.5, 7.0, 0.0) gives an object holding 2, 3.5, 7.0 and 0.0. Nothing is sent from here; the
     * string is only returned.
     */
    public String sendCoordToUnity(FMGeoCoord coord) {
        MapCoord mapCoord = new MapCoord();
        mapCoord.setGroupId(coord.getGroupId());
        mapCoord.setX(coord.getCoord().x);
        mapCoord.setY(coord.getCoord().y);
        mapCoord.setZ(coord.getCoord().z);
        Gson gson = new Gson();
        String data = gson.toJson(mapCoord);
        return data;
    }

}
