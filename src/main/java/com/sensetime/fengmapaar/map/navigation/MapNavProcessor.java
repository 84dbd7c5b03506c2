/*
 * Plans indoor routes and runs live navigation on an FMMap. initNavi builds the location layer,
 * the analysers and an FMActualNavigation. analyzeNavigation plans a route, and startNavigation
 * draws it and starts a Timer that feeds the latest position to the navigation once per second.
 * Positions arrive through setCurrentCoord, which hands them to the locate task while navigating
 * and otherwise moves the location marker directly. A main-thread Handler recentres the map every
 * 800 ms; a touch pauses this, and it resumes 3 s after release. Progress comes back through the
 * inner listener, which fills the fields the getters read and reports deviations.
 */
package com.sensetime.fengmapaar.map.navigation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norbetor.android.analysis.navi.FMActualNavigation;
import com.norbetor.android.analysis.navi.FMLineOption;
import com.norbetor.android.analysis.navi.FMNaviAnalyser;
import com.norbetor.android.analysis.navi.FMNaviOption;
import com.norbetor.android.analysis.navi.FMNaviResult;
import com.norbetor.android.analysis.navi.FMNavigation;
import com.norbetor.android.analysis.navi.FMNavigationInfo;
import com.norbetor.android.analysis.navi.FMPointOption;
import com.norbetor.android.analysis.navi.FMRouteSetting;
import com.norbetor.android.analysis.navi.OnFMNavigationListener;
import com.norbetor.android.exception.FMObjectException;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMLineLayer;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMLocationMarker;
import com.norbetor.android.utils.FMLog;
import com.google.gson.Gson;
import com.sensetime.fengmapaar.R;
import com.sensetime.fengmapaar.map.MapManager;
import com.sensetime.fengmapaar.utils.ViewHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MapNavProcessor {
    public static final String TAG="MapNavProcessor";

    /**
     * Passed to FMNaviOption.setZoomLevel in initNavi.
     */
    protected static final int NAVI_ZOOM_LEVEL = 20;
    /**
     * Passed to FMNaviOption.setNeedMoveToCenterMaxDistance in initNavi.
     */
    protected static final double NAVI_MOVE_CENTER_MAX_DISTANCE = 5.0;
    private FMMap mMap;
    private Activity mActivity;

    /**
     * Set to true by analyzeNavigation on ROUTE_SUCCESS; scheduleResetRoute checks it before
     * restarting navigation.
     */
    protected boolean isRouteCalculated;

    private OffNavigationCallback mOffNavigationCallback;

    private FMNavigation mNavigation;

    private MapManager mMapManager;
    /**
     * 对FMNavigation各种配置
     */
    private FMNaviOption mNaviOption;
    /**
     * 路径规划配置项
     */
    private FMRouteSetting mRouteSetting;
    /**
     * Bound to the main looper, so the follow loop and the deferred marker update run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    protected FMLocationLayer mLocationLayer;
    protected FMLineLayer mLineLayer;

    /**
     * Set by setStartAndEndCoord and read by the no-argument getPointList.
     */
    private FMGeoCoord mStartCoord;
    /**
     * Also the destination when scheduleResetRoute replans from a new start.
     */
    private FMGeoCoord mEndCoord;

    /**
     * Latest position from setCurrentCoord, always with z = 0. Read by the follow loop,
     * startNavigation and the navigation listener.
     */
    private FMGeoCoord mCurrentCoord;
    /**
     * Heading from setCurrentCoord. The follow loop negates it to rotate the map, and each locate
     * tick passes it on.
     */
    private float mCurForwardAngle;

    /**
     * mTimer and mLocateTask are created together in startNavigation and dropped together in
     * releaseLocateTask.
     */
    private Timer mTimer;
    private ActualLocateTask mLocateTask;

    protected FMNaviAnalyser mNaviAnalyser;
    /**
     * 用来判断点是否在路网上,获取线
     */
    protected FMNaviAnalyser mSpecialAnalyser;

    /**
     * 起点标注
     */
    protected FMPointOption mStartOption = new FMPointOption();
    /**
     * 终点标注
     */
    protected FMPointOption mEndOption = new FMPointOption();
    /**
     * A value of -1 or any value <= 0 turns the deviation check in onWalking off, because that
     * check requires a positive maximum.
     */
    private double mMaxOffsetDistance = -1;
    /**
     * Created lazily by updateHandledMarker. removeNavOverLay sets it to null, so the next update
     * builds a new marker.
     */
    private FMLocationMarker mHandledMarker;
    /**
     * 是否首次进行地图移动到定位点
     */
    private boolean mIsFirstView = true;
    /**
     * 是否需要跟随效果
     */
    private boolean mHasFollowed = true;
    /**
     * Overwritten by every setCurrentCoord call and cleared by clearNavigation. It decides whether
     * the follow loop also rotates the map.
     */
    private boolean mIsNavigating;

    /**
     * 是否首次进行定位的设置
     */
    private boolean mIsFirstSetCoord = true;

    /**
     * 导航剩余里程
     */
    private double mSurplusDistance = -1;

    /**
     * 全程距离
     */
    private double mTotalDistance = -1;

    /**
     * 文字导航
     */
    private String mNaviText = "";


    /**
     * Follow loop: it re-posts itself every 800 ms for as long as mCurrentCoord is non-null. A
     * touch-down or release() removes it.
     */
    private Runnable mShowCurrentLocateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentCoord != null) {
                mMap.moveToCenter(mCurrentCoord.getCoord(), true);
                // The map is rotated only during navigation. Outside navigation the map is
                // recentred without changing its rotation.
                if (mIsNavigating) {
                    //地图转向
                    mMap.setRotateAngle(-mCurForwardAngle);
                }
                // The loop reschedules itself. If mCurrentCoord were null, the chain would stop
                // here until something posts it again.
                mHandler.postDelayed(mShowCurrentLocateRunnable, 800);
            }
        }
    };

    /**
     * Registers the touch listener at once, so the map's view must already exist when this is
     * constructed.
     */
    public MapNavProcessor(FMMap map, Activity activity, MapManager mapManager) {
        this.mMap = map;
        this.mActivity = activity;
        this.mMapManager = mapManager;
        initEventListener();


        // Created here and not in initNavi, so setRouteSetting and checkRouteValid have a setting
        // object before navigation is initialised.
        mRouteSetting = new FMRouteSetting();
        /*导航模式设置*/
        mRouteSetting.setNaviModule(FMNaviAnalyser.FMNaviModule.MODULE_BEST);
        /*规划结果是否需要自动跨组*/
        mRouteSetting.setRouteCrossGroupPriority(0);
    }

    /**
     * Pauses the follow loop while a finger is down and schedules it again 3 s after the finger
     * lifts or the gesture is cancelled.
     */
    private void initEventListener() {
        // 地图触摸监听
        mMap.getFMMapView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        mHandler.removeCallbacks(mShowCurrentLocateRunnable);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 3秒之后，移动到定位点上
                        mHandler.postDelayed(mShowCurrentLocateRunnable, 3000);
                        break;
                }

                // Returning false leaves the event to the map view's own pan and zoom handling.
                return false;
            }
        });
    }

    /**
     * 设置起点和终点
     *
     * @param startCoord 起点
     * @param endCoord   终点
     */
    public void setStartAndEndCoord(FMGeoCoord startCoord, FMGeoCoord endCoord) {
        mStartCoord = startCoord;
        mEndCoord = endCoord;
    }

    /**
     * A maxOffsetDistance of 0 or less disables the deviation callback.
     */
    public void setOffsetListener(OffNavigationCallback offNavigationCallback, double maxOffsetDistance) {
        mOffNavigationCallback = offNavigationCallback;
        mMaxOffsetDistance = maxOffsetDistance;
    }


    /**
     * Cancels any locate timer, clears the current route, and plans again from start to mEndCoord.
     * Navigation restarts only if isRouteCalculated is true.
     */
    private void scheduleResetRoute(FMGeoCoord start) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // clearNavigation also calls releaseLocateTask, which finds the timer already null here.
        clearNavigation();
        analyzeNavigation(start, mEndCoord);
        if (isRouteCalculated) {
            startNavigation();
        }
    }

    /**
     * The order matters: the layers and analysers are set up before the navigation object that
     * draws on them. This must run before analyzeNavigation or startNavigation, which dereference
     * mNavigation.
     */
    public void initNavi() {
        Log.d(TAG, "alex initNavi: ");
        initLocationLayer();
        initNavAnalyser(mMap.getCurrentMapId());
        /*导航实例化*/
        mNavigation = new FMActualNavigation(mMap);
        /*设置文字导航的语言 Ch 中文; En 英文;*/
        mNavigation.setNaviLanguage(mActivity, "Ch");
        mNaviOption = new FMNaviOption();
        // Position and angle following are off in the SDK. The map is centred and rotated by
        // mShowCurrentLocateRunnable instead.
        mNaviOption.setFollowPosition(false);
        mNaviOption.setFollowAngle(false);
        mNaviOption.setNeedMoveToCenterMaxDistance(NAVI_MOVE_CENTER_MAX_DISTANCE);
        mNaviOption.setZoomLevel(NAVI_ZOOM_LEVEL, false);
        mNavigation.setNaviOption(mNaviOption);
        mNavigation.setOnNavigationListener(new MapNavigationListener());

    }

    /**
     * Also called from the deferred runnable in setCurrentCoord when the map was not ready, so the
     * layer is fetched and added again there.
     */
    private void initLocationLayer() {
        //获取地图上的定位图层
        mLocationLayer = mMap.getFMLayerProxy().getFMLocationLayer();
        Log.d(TAG, "alex initLocationLayer: layer is null "+(mLocationLayer==null));
        //将定位图层添加到地图上
        mMap.addLayer(mLocationLayer);
    }

    /**
     * 初始化分析器
     *
     * @param mapId
     * @return
     */
    public boolean initNavAnalyser(String mapId) {
        // Returns true only when both analysers load without exception. The line layer is already
        // added before the analyser lookups can throw.
        boolean result = false;
        try {
            mLineLayer = mMap.getFMLayerProxy().getFMLineLayer();
            mMap.addLayer(mLineLayer);
            mNaviAnalyser = FMNaviAnalyser.getFMNaviAnalyserById(mapId);
            mSpecialAnalyser = FMNaviAnalyser.initById(mapId);
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (FMObjectException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据起点和终点规划路径
     *
     * @return
     */
    public int analyzeNavigation(FMGeoCoord startCoord, FMGeoCoord endCoord) {
        /*起点设置*/
        Bitmap icon = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.start);
        mStartOption.setBitmap(icon);
        mStartOption.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
        // Lifts the start icon by a custom offset height of 5 instead of the default marker offset
        // mode. The end icon below gets the same treatment.
        mStartOption.setCustomOffsetHeight(5);
        mNavigation.setStartPoint(startCoord);
        mNavigation.setStartOption(mStartOption);
        /*终点设置*/
        Bitmap end_icon = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.end);
        mEndOption.setBitmap(end_icon);
        mEndOption.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
        mEndOption.setCustomOffsetHeight(5);
        mNavigation.setEndPoint(endCoord);
        mNavigation.setEndOption(mEndOption);
        /*路线绘制设置*/
        FMLineOption mLineOption = new FMLineOption();
        /*路线宽度*/
        mLineOption.setLineWidth(20f);
        mNavigation.setLineOption(mLineOption);
        /*规划路线*/
        int ret = mNavigation.analyseRoute(mRouteSetting);
        if (ret == FMNaviAnalyser.FMRouteCalcuResult.ROUTE_SUCCESS) {
            isRouteCalculated = true;
        } else {
            Log.d(TAG, "analyzeNavigation: ret " + ret + " Description " + FMNaviAnalyser.FMRouteCalcuResult.getErrorMsg(ret));
        }
        // Read whatever the result code was.
        mTotalDistance = mNavigation.getSceneRouteLength();
        return ret;
    }

    /**
     * 判断路径是否合理
     *
     * @param startCoord
     * @param endCoord
     * @return
     */
    public int checkRouteValid(FMGeoCoord startCoord, FMGeoCoord endCoord) {
        // Runs on mSpecialAnalyser with the shared mRouteSetting and returns the analyser's result
        // code unchanged.
        return mSpecialAnalyser.analyzeNavi(startCoord.getGroupId(), startCoord.getCoord(), endCoord.getGroupId(),
                endCoord.getCoord(), mRouteSetting);

    }

    /**
     * 导航剩余距离
     *
     * @return
     */
    public double getSurplusDistance() {
        // Stays -1 until onWalking first reports, and clearNavigation sets it back to -1.
        return this.mSurplusDistance;
    }

    public double getTotalDistance() {
        // Stays -1 until analyzeNavigation runs, and clearNavigation sets it back to -1.
        return mTotalDistance;
    }

    public String getNaviText() {
        // Empty until onWalking reports text, and clearNavigation sets it back to empty.
        return mNaviText;
    }

    public String getPointList() {
        // Both endpoints must have been set through setStartAndEndCoord; otherwise the method
        // returns null.
        if (mStartCoord == null || mEndCoord == null) {
            Log.e(TAG, "起始点或终点为空: ");
            return null;
        }
        mNaviAnalyser.analyzeNavi(mStartCoord.getGroupId(), mStartCoord.getCoord(),
                mEndCoord.getGroupId(), mEndCoord.getCoord(), mRouteSetting);
        List<FMNaviResult> naviResults = mNaviAnalyser.getNaviResults();
        List<MapCoord> pointList = new ArrayList<MapCoord>();
        FMNaviResult fmNaviResult;
        mNaviAnalyser.getNaviDescription();
        // Flattens every result segment's points in order, tagging each with that segment's
        // groupId. For example, segments of 3 points on floor 1 and 2 points on floor 2 give a
        // 5-element JSON array: the first three have groupId 1 and the last two have groupId 2.
        for (int i = 0; i < naviResults.size(); i++) {
            fmNaviResult = naviResults.get(i);
            List<FMMapCoord> points = fmNaviResult.getPointList();
            for (int j = 0; j < points.size(); j++) {
                FMMapCoord mapCoord = points.get(j);
                MapCoord mCoord = new MapCoord();
                mCoord.setGroupId(fmNaviResult.getGroupId());
                mCoord.setX(mapCoord.x);
                mCoord.setY(mapCoord.y);
                mCoord.setZ(mapCoord.z);

                pointList.add(mCoord);
            }
        }

        return new Gson().toJson(pointList);
    }

    /**
     * Same flattening as the other overload, but with explicit floors and coordinates and without
     * any null check.
     */
    public String getPointList(int sGroupId, FMMapCoord startCoord, int eGroupId, FMMapCoord endCoord) {

        mNaviAnalyser.analyzeNavi(sGroupId, startCoord, eGroupId, endCoord, mRouteSetting);
        List<FMNaviResult> naviResults = mNaviAnalyser.getNaviResults();
        List<MapCoord> pointList = new ArrayList<MapCoord>();
        FMNaviResult fmNaviResult;
        mNaviAnalyser.getNaviDescription();
        for (int i = 0; i < naviResults.size(); i++) {
            fmNaviResult = naviResults.get(i);
            List<FMMapCoord> points = fmNaviResult.getPointList();
            for (int j = 0; j < points.size(); j++) {
                FMMapCoord mapCoord = points.get(j);
                MapCoord mCoord = new MapCoord();
                mCoord.setGroupId(fmNaviResult.getGroupId());
                mCoord.setX(mapCoord.x);
                mCoord.setY(mapCoord.y);
                mCoord.setZ(mapCoord.z);

                pointList.add(mCoord);
            }
        }
        return new Gson().toJson(pointList);
    }

    /**
     * 结束导航
     */
    public void stopNavigation() {
        // Stops the SDK navigation and the locate timer, but leaves the drawn line and the markers
        // in place, unlike clearNavigation.
        if (mNavigation != null) {
            mNavigation.stop();
        }
        releaseLocateTask();
    }

    /**
     * 清除导航
     */
    public void clearNavigation() {
        Log.d(TAG, "alex clearNavigation: mNavigation is null "+(mNavigation==null));
        // Clearing this stops the follow loop from rotating the map.
        mIsNavigating=false;
        if (mNavigation != null) {
            mNavigation.clear();
            // A non-null mNavigation means initNavi ran, and initNavi assigns mLineLayer first.
            mLineLayer.removeAll();
        }
        releaseLocateTask();
        //初始化文字信息
        mSurplusDistance = -1;
        mTotalDistance = -1;
        mNaviText = "";
    }

    /**
     * 开始导航
     */
    public void startNavigation() {

        Log.d(TAG, "alex startNavigation: location layer is null "+(mLocationLayer==null));
        // The cast relies on initNavi having created an FMActualNavigation.
        FMActualNavigation actualNavigation = (FMActualNavigation) mNavigation;
        actualNavigation.drawNaviLine();
        // Passes 2 as the distance to the end at which the SDK treats the route as complete.
        actualNavigation.setCompleteDistanceToEnd(2);
        actualNavigation.start();
        // Releases any earlier timer first, so only one task feeds locate at a time.
        releaseLocateTask();
        mTimer = new Timer();
        mLocateTask = new ActualLocateTask();
        // Seeds the task with the current position. Later positions reach it through
        // setCurrentCoord(true, ...).
        mLocateTask.setCurrentCoord(mCurrentCoord);
        mLocateTask.setOnLocateCallback(new ActualLocateTask.OnLocateCallback() {
            @Override
            public void onLocate(FMGeoCoord coord) {
                // mCurForwardAngle is read at every tick, so heading changes take effect without
                // touching the task.
                actualNavigation.locate(coord, mCurForwardAngle);
            }
        });
        // The first run happens after 500 ms and then every 1000 ms on the Timer's own thread.
        // Ticks do nothing until a coordinate exists.
        mTimer.schedule(mLocateTask, 500, 1000);
    }

    /**
     * Timer.cancel discards the scheduled runs. Clearing the callback also stops any later run of
     * the task from delivering a position.
     */
    private void releaseLocateTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mLocateTask != null) {
            mLocateTask.setOnLocateCallback(null);
            mLocateTask = null;
        }
    }

    public void setCurrentCoord(int groupId, double x, double y, float forwardAngle) {
        // Treats the update as non-navigating, so the marker is moved directly and map rotation
        // stops.
        setCurrentCoord(false, groupId, x, y, forwardAngle);
    }

    /**
     * 设置当前定位点，实时导航时交给定位任务
     *
     * @param isNavigating 是否正在导航
     * @param groupId      楼层id
     * @param x            x坐标
     * @param y            y坐标
     * @param forwardAngle 角度
     */
    public void setCurrentCoord(boolean isNavigating, int groupId, double x, double y, float forwardAngle) {
        // Stored on every call, so one non-navigating update switches off rotation in the follow
        // loop.
        this.mIsNavigating = isNavigating;
        // Builds a new object on each call. The locate task keeps the previous one until it is
        // handed this one below.
        mCurrentCoord = new FMGeoCoord(groupId, new FMMapCoord(x, y, 0.0));
        mCurForwardAngle = forwardAngle;
        if (isNavigating) {
            // While navigating, the marker is moved by onWalking rather than here.
            if (mLocateTask != null) {
                mLocateTask.setCurrentCoord(mCurrentCoord);
            }
        } else {
            // If the map is not initialised, the marker update waits 3 s and re-adds the location
            // layer first. The runnable reads mCurrentCoord and mCurForwardAngle when it runs, so
            // it uses the newest values at that moment.
            if (!mMapManager.ismMapInitedSuccess()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initLocationLayer();
                        updateHandledMarker(mCurrentCoord, mCurForwardAngle);
                    }
                }, 3000);
            } else {
                updateHandledMarker(mCurrentCoord, mCurForwardAngle);
            }
            // Switches the focused floor to the floor of the position.
            if (mMap.getFocusGroupId() != mCurrentCoord.getGroupId()) {
                mMap.setFocusByGroupId(mCurrentCoord.getGroupId(), null);
            }
        }
        // Only the first call after construction or release() jumps to the position without
        // animation and starts the follow loop after 3 s.
        if (mIsFirstSetCoord) {
            mIsFirstSetCoord = false;
            mMap.moveToCenter(mCurrentCoord.getCoord(), false);
            mHandler.postDelayed(mShowCurrentLocateRunnable, 3000);
        }
    }

    private void updateHandledMarker(FMGeoCoord handledMapCoord, float forwardAngle) {
        // The first call creates the marker and adds it to mLocationLayer, which initLocationLayer
        // must have set. Later calls move and rotate the same marker in place.
        if (mHandledMarker == null) {
            mHandledMarker = ViewHelper.buildLocationMarker(handledMapCoord.getGroupId(),
                    handledMapCoord.getCoord(), forwardAngle, R.drawable.active);
            mLocationLayer.addMarker(mHandledMarker);
        } else {
            mHandledMarker.updateAngleAndPosition(handledMapCoord.getGroupId(), forwardAngle, handledMapCoord.getCoord());
        }
    }

    /**
     * Empties both layers and detaches them from the map. Resetting mHandledMarker makes the next
     * update build a new marker.
     */
    public void removeNavOverLay() {
        if (mLineLayer != null) {
            mLineLayer.removeAll();
            mMap.removeLayer(mLineLayer);
        }

        if (mLocationLayer != null) {
            mLocationLayer.removeAll();
            mMap.removeLayer(mLocationLayer);
            mHandledMarker = null;
            Log.d(TAG, "alex removeNavOverLay: ");
        }
    }

    /**
     * 路径的约束点
     *
     * @param groupId 楼层id
     * @param oriX   原始点X
     * @param oriY   原始点Y
     * @return 返回约束点坐标
     */
    public String getPathConstraintPoint(int groupId, double oriX, double oriY){
        // Snaps the point onto the path on floor groupId. Only x and y are returned.
        FMMapCoord mapCoord = mNaviAnalyser.pathConstraint(groupId, new FMMapCoord(oriX, oriY));
        // The returned object carries the requested groupId, not one taken from the analyser.
        MapCoord coord=new MapCoord();
        coord.setGroupId(groupId);
        coord.setX(mapCoord.x);
        coord.setY(mapCoord.y);
        return new Gson().toJson(coord);
    }

    public void setRouteSetting(int priority) {

        // Changes the shared setting, so it affects every later analyseRoute, analyzeNavi and
        // checkRouteValid call. The constructor's default is 0.
        mRouteSetting.setRouteCrossGroupPriority(priority);
    }

    /**
     * Re-arms the first-coordinate centering and stops following; timers and layers are left as
     * they are.
     */
    public void release() {
        mIsFirstSetCoord = true;
        mHandler.removeCallbacks(mShowCurrentLocateRunnable);
    }

    /**
     * The SDK callbacks are moved onto the UI thread with runOnUiThread before they touch the map
     * or the fields.
     */
    private class MapNavigationListener implements OnFMNavigationListener {

        @Override
        public void onCrossGroupId(int groupId, int currGroupId) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Focuses the floor passed as currGroupId.
                    mMap.setFocusByGroupId(currGroupId, null);
                }
            });
        }

        @Override
        public void onWalking(final FMNavigationInfo fmNavigationInfo) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final double offset = fmNavigationInfo.getOffsetDistance();
                    // These values feed getSurplusDistance and getNaviText.
                    mSurplusDistance = fmNavigationInfo.getSurplusDistance();
                    mNaviText = fmNavigationInfo.getNaviText();
                    FMLog.le("offset distance", "" + offset);
                    // The comparison is strict and needs a positive maximum. For example, with a
                    // maximum of 5, an offset of 7.2 calls OnDeviate(7.2), while an offset of
                    // exactly 5 does not.
                    if (mMaxOffsetDistance > 0 && offset > mMaxOffsetDistance) {
                        if (mOffNavigationCallback != null) {
                            // This code already runs on the UI thread, where runOnUiThread
                            // executes the runnable immediately.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOffNavigationCallback.OnDeviate(offset);
                                }
                            });
                        }
                    }
                    // Uses the last position from setCurrentCoord but the heading reported by the
                    // SDK.
                    updateHandledMarker(mCurrentCoord, fmNavigationInfo.getAngle());
                }
            });
        }

        @Override
        public void onComplete() {
            // Only logs. The locate timer keeps running until stopNavigation or clearNavigation is
            // called.
            Log.d(TAG, "onComplete: ");
        }
    }

}
