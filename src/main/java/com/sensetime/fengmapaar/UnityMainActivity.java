/*
 * Hosts an embedded engine player view and an indoor map panel in one activity, and exposes map,
 * search and navigation operations that mostly forward to a MapManager. onCreate fills the screen
 * with the player and adds a bottom-aligned map container one third of the screen tall, which
 * starts pushed off screen and hidden. openMapById rebuilds the map view and manager on the UI
 * thread and starts loading a map; the map library then calls onMapInitSuccess or
 * onMapInitFailure, which set up the map and pass the result to the stored MapInitCallback.
 * reShowMap and moveMapOutFromScreen slide the container in and out through its bottom margin, and
 * destoryMap releases the map and manager. Most forwarding methods check mMapManager for null
 * first, so calls made before a map is opened or after it is destroyed return early or return a
 * fallback value.
 */
package com.sensetime.fengmapaar;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.event.OnFMMapThemeListener;
import com.norbetor.android.map.event.OnFMNodeListener;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMNode;
import com.sensetime.fengmapaar.map.MapInitCallback;
import com.sensetime.fengmapaar.map.MapManager;
import com.sensetime.fengmapaar.map.navigation.OffNavigationCallback;
import com.sensetime.fengmapaar.unity.XREngineActivity;

import java.util.Arrays;

/**
 * Registers itself as both the map init listener and the theme listener, so the map library calls
 * back into onMapInitSuccess, onMapInitFailure, onUpgrade, onSuccess and onFailure here.
 */
public class UnityMainActivity extends XREngineActivity implements OnFMMapInitListener, OnFMMapThemeListener {
    /**
     * norbetor core
     */
    private FMMapView mMapView;
    private FMMap mMap;
    /**
     * toolbar manager
     */
    private MapManager mMapManager;

    private Button mButton;

    /**
     * Replaced on every openMapById call, so init results always go to the callback given in the
     * most recent open request.
     */
    private MapInitCallback mUnityMapInitCallback;
    private RelativeLayout mMainContent;
    private FrameLayout mMapContentClipView;//地图父布局
    private int mMapPriLeftMargin;
    private int mMapPriBottomMargin;
    private final String TAG = "UnityMainActivity-2.5.10_nologo";
    /**
     * A bottom margin this large on a bottom-aligned view places it far below the parent's visible
     * area; reShowMap sets it to 0 and moveMapOutFromScreen sets it back.
     */
    private final int MAP_HIDE_MARGIN = -10000;
    private boolean mIsMapShow = true;

    private String mMapPath;
    /**
     * Applied without animation once the map has finished initializing.
     */
    private final float DEFAULT_ZOOM_LEVEL = 19;

    private FMGeoCoord temp = new FMGeoCoord(1, new FMMapCoord(12684329, 2575666.25));
    private FMGeoCoord tempend = new FMGeoCoord(1, new FMMapCoord(12684331, 2575659.25));
    private FMGeoCoord wxcStart = new FMGeoCoord(6, new FMMapCoord(12683916, 2573952.7154019500));
    private FMGeoCoord wxcEnd = new FMGeoCoord(6, new FMMapCoord(12683855.79125200000, 2573875.77251175000));

    private FMGeoCoord wxcErrStart = new FMGeoCoord(7, new FMMapCoord(12683858, 2573975.25));
    private FMGeoCoord wxcErrEnd = new FMGeoCoord(7, new FMMapCoord(12683837.67624140000, 2573903.09493652000));
    private Handler tempHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first because it supplies mUnityPlayer, which is re-parented
        // below.
        super.onCreate(savedInstanceState);
        mMainContent = new RelativeLayout(this);
        mMainContent.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // The map container is bottom-aligned, full width and one third of the screen tall; it
        // starts both off screen (via MAP_HIDE_MARGIN) and GONE, and openMapById makes it VISIBLE
        // without changing the margin, so it stays off screen until reShowMap runs.
        mMapContentClipView = new FrameLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getHeight()
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = MAP_HIDE_MARGIN;
        mMapContentClipView.setLayoutParams(layoutParams);

        mMapContentClipView.setBackground(getResources().getDrawable(R.drawable.map_bg));
        setContentView(mMainContent);
        // A view can have only one parent, so the player is detached from any previous container
        // before it is added to mMainContent; without this, addView would throw.
        if (null != mUnityPlayer.getParent()) {
            ((ViewGroup) mUnityPlayer.getParent()).removeAllViews();
        }
        // Child order sets drawing order: the player goes first and the map container second, so
        // the map panel draws on top of the player.
        mMainContent.removeAllViews();
        mMainContent.addView(mUnityPlayer);
        mMainContent.addView(mMapContentClipView);
        mMapContentClipView.setVisibility(View.GONE);
        Log.d(TAG + "", "oncreat end");
    }

    /**
     * Builds a fresh map view inside the container with small dp insets, then lays the map_bg_top
     * drawable over it, and finally wires up the map object and manager. openMapById calls it only
     * after destroying the previous map and manager.
     */
    private void createNorbeTorView() {
        // instance core class
        mMapView = new FMMapView(this);
        // add core to parent layout
        int topMap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        int bottomMap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        int leftMap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.67f, getResources().getDisplayMetrics());
        int rightMap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.67f, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = topMap;
        layoutParams.bottomMargin = bottomMap;
        layoutParams.leftMargin = leftMap;
        layoutParams.rightMargin = rightMap;
        mMapView.setLayoutParams(layoutParams);
        // Clears the previous map view and overlay so that repeated opens never stack views.
        mMapContentClipView.removeAllViews();
        mMapContentClipView.addView(mMapView);

        // Added after the map view, so the FrameLayout draws this overlay above the map; it is
        // full size and carries no insets.
        View topBg = new View(this);
        FrameLayout.LayoutParams topBgLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topBg.setBackground(getDrawable(R.drawable.map_bg_top));
        topBg.setLayoutParams(topBgLayoutParams);
        mMapContentClipView.addView(topBg);

        // init map object
        initMapAndManager();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the map and manager are released while the activity is
        // still valid.
        destoryMap();
        super.onDestroy();
    }

    /**
     * Returns one third of the display height in pixels, e.g. a 2400 px tall display gives a
     * container 800 px tall; integer division drops any remainder.
     */
    private int getHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        Log.d("luxian", "getheight with ret: " + height);
        return height / 3;
    }

    /**
     * Must run after mMapView exists, because the map object comes from that view; the manager
     * receives the map, the view, the container and this activity.
     */
    private void initMapAndManager() {
        // set norbetor core object
        mMap = mMapView.getFMMap();
        mMap.setOnFMMapInitListener(this);
        mMap.setOnFMMapThemeListener(this);
        // init toolbar manager
        mMapManager = new MapManager(mMap, mMapView, mMapContentClipView, this);
        // init manager default data
        mMapManager.initProcesser();
    }

    private void openMap(MapInitCallback callback) {
        // Opens a fixed map id through the same path as openMapById.
        openMapById("stgbzt12345", callback);
    }

    /**
     * Safe to call from any thread, because all view work is posted with runOnUiThread. If the
     * caller is already on the UI thread, runOnUiThread runs the block at once, so the catch below
     * also covers exceptions inside it; from other threads it only covers the posting.
     */
    private void openMapById(String mapId, MapInitCallback cb) {
        try {
            mUnityMapInitCallback = cb;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The previous map is destroyed and the previous manager is released before
                    // createNorbeTorView assigns new ones to the same fields.
                    if (mMap != null) {
                        mMap.onDestroy();
                        mMap = null;
                    }
                    if (mMapManager != null) {
                        mMapManager.release();
                        mMapManager = null;
                    }

                    // destoryMap removes the container from mMainContent, so it is added back here
                    // before a new map view is built inside it.
                    if (mMapContentClipView.getParent() == null) {
                        mMainContent.addView(mMapContentClipView);
                    }
                    createNorbeTorView();
                    // Marks the manager not ready until onMapInitSuccess sets it back to true.
                    mMapManager.setMapInitedSuccess(false);
                    mMapManager.clearAllLayer();
                    Log.d(TAG, "openMapById: " + mapId);
                    // Loading continues asynchronously, and the result comes back through
                    // onMapInitSuccess or onMapInitFailure on this activity.
                    mMap.openMapById(mapId, true);

                    mMapManager.setMapPath(mMapPath);
                    // Makes the container visible, but its bottom margin is left unchanged, so
                    // after onCreate it is still MAP_HIDE_MARGIN until reShowMap is called.
                    mMapContentClipView.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Log.d("ezreal", "openMapById error: " + e.getMessage());
        }
    }

    /**
     * Brings the map container back on screen by resetting the bottom margin to 0 while keeping
     * the bottom alignment; setLayoutParams is needed so the new margin triggers a layout pass.
     */
    private void reShowMap() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapContentClipView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = 0;
                    mMapContentClipView.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            Log.d("ezreal", "reShowMap error: " + e.getMessage());
        }
    }

    /**
     * Reverses reShowMap by restoring MAP_HIDE_MARGIN; the view stays attached and visible, so the
     * map keeps its state while it is off screen.
     */
    private void moveMapOutFromScreen() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMapContentClipView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = MAP_HIDE_MARGIN;
                    mMapContentClipView.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Tears down the map, the manager and the container's attachment in that order; each step is
     * guarded so that repeated calls do nothing more. openMapById re-adds the container because it
     * finds its parent is null.
     */
    public void destoryMap() {
        try {
            if (mMap != null) {
                Log.d("ezreal", "destoryMap");
                mMap.onDestroy();
                mMap = null;
            }
            if (mMapManager != null) {
                mMapManager.release();
                mMapManager = null;
            }
            if (mMainContent != null) {
                mMainContent.removeView(mMapContentClipView);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets up a freshly loaded map in a fixed order: it loads the theme for the current map id,
     * marks the manager ready, shows a single floor in 2D with the compass hidden, sets up
     * navigation, the image layer and search, and then applies the default zoom. If any step
     * throws, the remaining steps and the callback are skipped and only a log line is written.
     */
    @Override
    public void onMapInitSuccess(final String path) {
        Log.d(TAG, "onMapInitSuccess: " + path);
        try {
            mMap.loadThemeById(mMap.getCurrentMapId());
            mMapManager.setMapInitedSuccess(true);
            isMultiDisplayFloor(false);
            setViewMode3D(false);
            setCommpassVisible(false);
            initNavi();
            buildImageLayer();
            initSearchAnalyser();
            mMapManager.setZoomLevel(DEFAULT_ZOOM_LEVEL, false);
            if (mUnityMapInitCallback != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread so the receiver always gets the result on the
                        // main thread, whatever thread the map library used.
                        mUnityMapInitCallback.OnMapInitSuccess(path);
                    }
                });
            }
        } catch (Exception e) {
            Log.d("ezreal", "onMapInitSuccess error: " + e.getMessage());
        }
    }

    /**
     * Clears the ready flag so manager-backed queries know the map did not load, then passes the
     * path and error code to the stored callback on the UI thread.
     */
    @Override
    public void onMapInitFailure(String path, int code) {
        Log.d(TAG, "onMapInitFailure: " + path + " code " + code);
        mMapManager.setMapInitedSuccess(false);
        if (mUnityMapInitCallback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUnityMapInitCallback.OnMapInitFailure(path, code);
                }
            });
        }
    }

    @Override
    public boolean onUpgrade(FMMapUpgradeInfo info) {
        // Returns false for every upgrade notice, and the info is ignored.
        return false;
    }

    /**
     * Theme load results from loadThemeById are only logged; nothing else depends on them.
     */
    @Override
    public void onSuccess(String id) {
        Log.d(TAG, "onSuccess: " + id);
    }

    @Override
    public void onFailure(String id, int errorNum) {
        Log.d(TAG, "onFailure: " + id + " code " + errorNum);
    }

    // 初始化导航模块
    private void initNavi() {
        try {
            // Any exception is swallowed here without logging, so a navigation setup failure does
            // not stop onMapInitSuccess.
            mMapManager.initNavi();
        } catch (Exception e) {

        }
    }

    // 初始化查询解析模块
    private void initSearchAnalyser() {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.initSearchAnalyser();
        } catch (Exception e) {

        }
    }

    // 根据关键字搜索
    private String getSearchJson(String keywords, int[] groupids) {
        Log.d("ezreal", "getSearchJson with: " + keywords + "groupid: " + Arrays.toString(groupids));
        // An empty array means search all floors: it is replaced by the map's group ids when a map
        // exists, e.g. [] becomes every group id. getEnameSearchJson does not do this.
        if (groupids.length == 0) {
            if (mMap != null) {
                groupids = mMap.getMapGroupIds();
            }
        }

        // Results can differ: null when there is no manager, an empty string when the manager
        // throws, otherwise the manager's JSON.
        String ret = "";
        try {
            if (mMapManager == null) {
                return null;
            }
            ret = mMapManager.getSearchJson(keywords, groupids);
        } catch (Exception e) {
            Log.e("ezreal", "getSearchJson error: " + e);
        }

        Log.d("ezreal", "getSearchJson ret: " + ret);

        return ret;
    }

    // 根据英文拼接关键字搜索
    private String getEnameSearchJson(String keywords, int[] groupids) {
        Log.d("ezreal", "getEnameSearchJson with: " + keywords + "groupid: " + Arrays.toString(groupids));

        // Same result rules as getSearchJson (null with no manager, empty string on an exception),
        // but the group ids are passed through unchanged.
        String ret = "";
        try {
            if (mMapManager == null) {
                return null;
            }
            ret = mMapManager.getSearchJsonByEname(keywords, groupids);
        } catch (Exception e) {
            Log.e("ezreal", "getEnameSearchJson error: " + e);
        }

        Log.d("ezreal", "getEnameSearchJson ret: " + ret);

        return ret;
    }

    // 查询接口，通过fid获取信息
    public String getSearchByJsonByFids(String fids) {
        Log.d("ezreal", "getSearchByJsonByFids with: " + fids);

        // Returns null with no manager and an empty string if the lookup throws.
        String ret = "";
        try {
            if (mMapManager == null) {
                return null;
            }
            ret = mMapManager.getSearchByJsonByFids(fids);
        } catch (Exception e) {
            Log.e("ezreal", "getSearchByJsonByFids error: " + e);
        }

        Log.d("ezreal", "getSearchByJsonByFids ret: " + ret);

        return ret;
    }


    /**
     * Returns null before a map is opened; otherwise this is the manager's point list, with no
     * exception handling.
     */
    private String getPointList() {
        if (mMapManager == null) {
            return null;
        }

        return mMapManager.getPointList();
    }

    private String getPointList(int fromGId, double fromX, double fromY, double fromZ, int toGId, double toX, double toY, double toZ) {
        if (mMapManager == null) {
            return null;
        }
        // The eight-argument form wraps each endpoint's x, y and z into an FMMapCoord and keeps
        // the group ids separate for the manager.
        FMMapCoord from = new FMMapCoord(fromX, fromY, fromZ);
        FMMapCoord to = new FMMapCoord(toX, toY, toZ);
        return mMapManager.getPointList(fromGId, from, toGId, to);
    }

    private void setModeClickListener() {
        try {
            // Attaches the listener only to the model layer of the floor in focus right now, so
            // models on other floors do not get it.
            mMap.getFMLayerProxy().getFMModelLayer(mMap.getFocusGroupId()).setOnFMNodeListener(
                    new OnFMNodeListener() {
                        @Override
                        public boolean onClick(FMNode fmNode) {
                            // Click returns true and long press returns false; neither one does
                            // anything with the node.
                            return true;
                        }

                        @Override
                        public boolean onLongPress(FMNode fmNode) {
                            return false;
                        }
                    }
            );
        } catch (Exception e) {
            Log.e("ezreal", "setModeClickListener error: " + e);
        }
    }

    // 设置当前楼层
    public void setFocusGroup(final int groupId) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setFocusGroup(groupId);
        } catch (Exception e) {
            Log.e("ezreal", "setFocusGroup error: " + e);
        }
    }

    public void setTiltAngle(float number) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setTiltAngle(number);
        } catch (Exception e) {
            Log.e("ezreal", "setTiltAngle error: " + e);
        }
    }

    public void setRotateAngle(float number) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setRotateAngle(number);
        } catch (Exception e) {
            Log.e("ezreal", "setRotateAngle error: " + e);
        }
    }

    public void setGestureSwitch(int gestureType, boolean open) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setGestureSwitch(gestureType, open);
        } catch (Exception e) {
            Log.e("ezreal", "setGestureSwitch error: " + e);
        }
    }

    private void setMapViewShow(boolean isShow) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setMapViewShow(isShow);
        } catch (Exception e) {
            Log.e("ezreal", "setMapViewShow error: " + e);
        }
    }

    private void setMapViewLeftAndTopMaigin(int leftMargin, int topMargin) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setMapViewLeftAndTopMaigin(leftMargin, topMargin);
        } catch (Exception e) {
            Log.e("ezreal", "setMapViewLeftAndTopMaigin error: " + e);
        }
    }

    private void setMapViewWidthAndHeight(int mapWidth, int mapHeight) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setMapViewWidthAndHeight(mapWidth, mapHeight);
        } catch (Exception e) {
            Log.e("ezreal", "setMapViewWidthAndHeight error: " + e);
        }
    }

    private void isMultiDisplayFloor(boolean isMultiDisplay) {
        try {
            if (mMapManager == null) {
                return;
            }
            if (isMultiDisplay) {
                mMapManager.multiDisplayFloor();
            } else {
                mMapManager.singleDisplayFloor();
            }
        } catch (Exception e) {
            Log.e("ezreal", "isMultiDisplayFloor error: " + e);
        }
    }

    private void buildImageLayer() {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.buildImageLayer();
        } catch (Exception e) {
            Log.e("ezreal", "buildImageLayer error: " + e);
        }
    }

    private int analyzeNavigation(FMGeoCoord fromCoord, FMGeoCoord toCoord) {
        // Result codes: -2 when there is no manager, -1 when the manager throws, otherwise
        // whatever the manager returns.
        int ret = -2;
        try {
            if (mMapManager == null) {
                return ret;
            }
            ret = mMapManager.analyzeNavigation(fromCoord, toCoord);
        } catch (Exception e) {
            Log.e("ezreal", "analyzeNavigation error: " + e);
            ret = -1;
        }

        return ret;
    }

    public int checkRouteValid(int startGroupId, double startX, double startY, int endGroupId, double endX, double endY) {
        if (mMapManager == null) {
            // Returns 9 when no manager exists; both endpoints get z = 0 before the manager checks
            // them.
            return 9;
        }

        FMGeoCoord startCoord = new FMGeoCoord(startGroupId, new FMMapCoord(startX, startY, 0));
        FMGeoCoord endCoord = new FMGeoCoord(endGroupId, new FMMapCoord(endX, endY, 0));
        return mMapManager.checkRouteValid(startCoord, endCoord);
    }

    private int analyzeNavigation(int fromGroupId, double fromMapPointX, double fromMapPointY, double fromMapPointZ, int toGroupId, double toMapPointX, double toMapPointY, double toMapPointZ) {
        // Builds both endpoints with explicit z and delegates, so the inner overload's -2 and -1
        // codes pass through unchanged.
        int ret = -2;
        try {
            ret = analyzeNavigation(new FMGeoCoord(fromGroupId, new FMMapCoord(fromMapPointX, fromMapPointY, fromMapPointZ)), new FMGeoCoord(toGroupId, new FMMapCoord(toMapPointX, toMapPointY, toMapPointZ)));
        } catch (Exception e) {
            Log.e("ezreal", "analyzeNavigation error: " + e);
            ret = -1;
        }

        return ret;
    }

    private int analyzeNavigation(int fromGroupId, double fromMapPointX, double fromMapPointY, int toGroupId, double toMapPointX, double toMapPointY) {
        // Sets z to 0 on both endpoints; -1 is returned only if building the coordinates throws,
        // while a missing manager still gives -2 from the inner overload.
        int ret = -1;
        try {
            ret = analyzeNavigation(new FMGeoCoord(fromGroupId, new FMMapCoord(fromMapPointX, fromMapPointY, 0)), new FMGeoCoord(toGroupId, new FMMapCoord(toMapPointX, toMapPointY, 0)));
        } catch (Exception e) {
            Log.e("ezreal", "analyzeNavigation error: " + e);
        }

        return ret;
    }

    private void setStartAndEndCoord(FMGeoCoord fromCoord, FMGeoCoord toCoord) {
        try {
            if (mMapManager == null) {
                return;
            }

            mMapManager.setStartAndEndCoord(fromCoord, toCoord);
        } catch (Exception e) {
            Log.e("ezreal", "setStartAndEndCoord error: " + e);
        }
    }

    private void setStartAndEndCoord(int fromGroupId, double fromMapPointX, double fromMapPointY, int toGroupId, double toMapPointX, double toMapPointY) {
        try {
            if (mMapManager == null) {
                return;
            }
            // Uses the two-argument FMMapCoord constructor, so no z value is supplied, unlike the
            // analyzeNavigation overloads, which pass 0 explicitly.
            FMMapCoord fromMapCoord = new FMMapCoord(fromMapPointX, fromMapPointY);
            FMMapCoord toMapCoord = new FMMapCoord(toMapPointX, toMapPointY);
            FMGeoCoord fromCoord = new FMGeoCoord(fromGroupId, fromMapCoord);
            FMGeoCoord toCoord = new FMGeoCoord(toGroupId, toMapCoord);
            mMapManager.setStartAndEndCoord(fromCoord, toCoord);
        } catch (Exception e) {
            Log.e("ezreal", "setStartAndEndCoord error: " + e);
        }
    }

    /**
     * Shorthand for the five-argument overload with isNavigating set to false.
     */
    private void setCurrentCoord(int groupId, double empMapPointX, double empMapPointY, float angle) {
        try {
            setCurrentCoord(false, groupId, empMapPointX, empMapPointY, angle);
        } catch (Exception e) {
            Log.e("ezreal", "setCurrentCoord error: " + e);
        }
    }

    private void setCurrentCoord(boolean isNavigating, int groupId, double empMapPointX, double empMapPointY, float angle) {
        try {
            if (mMapManager == null) {
                return;
            }
            // The log line comes after the manager call, so it appears only when the update did
            // not throw.
            mMapManager.setCurrentCoord(isNavigating, groupId, empMapPointX, empMapPointY, angle);
            Log.d("guobo", "setcurrentcoord with is navigating: " + isNavigating + "; groupid: " + groupId + "; x: " + empMapPointX + "; y:" + empMapPointY + "; angle: " + angle);
        } catch (Exception e) {
            Log.e("ezreal", "setCurrentCoord error: " + e);
        }
    }


    /**
     * The callback and offset threshold are passed straight to the manager; nothing is registered
     * when no manager exists.
     */
    private void setOffsetListener(OffNavigationCallback cb, double offset) {
        try {
            if (mMapManager == null) {
                return;
            }

            mMapManager.setOffsetListener(cb, offset);
        } catch (Exception e) {
            Log.e("ezreal", "setOffsetListener error: " + e);
        }
    }

    public double getSurplusDistance() {
        if (mMapManager == null) {
            // -1 marks that there is no manager; there is no try block, so exceptions from the
            // manager reach the caller.
            return -1;
        }

        return mMapManager.getSurplusDistance();
    }

    public double getTotalDistance() {
        // Same -1 fallback as getSurplusDistance, with manager exceptions passed on to the caller.
        if (mMapManager == null) {
            return -1;
        }

        return mMapManager.getTotalDistance();
    }

    public String getNaviText() {
        // Returns null with no manager; manager exceptions are not caught here.
        if (mMapManager == null) {
            return null;
        }

        return mMapManager.getNaviText();
    }

    // 沿着路径约束点
    public String getPathConstraintPoint(int groupId, double x, double y) {
        // Returns null with no manager; otherwise the manager maps (groupId, x, y) to its
        // constraint point string.
        if (mMapManager == null) {
            return null;
        }

        return mMapManager.getPathConstraintPoint(groupId, x, y);
    }

    public void setRouteSetting(int type) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setRouteSetting(type);
        } catch (Exception e) {
            Log.e("ezreal", "setRouteSetting error: " + e);
        }
    }

    /**
     * A no-op until a map is opened; manager errors are logged and swallowed.
     */
    private void startNavigation() {
        try {
            if (mMapManager == null) {
                return;
            }

            mMapManager.startNavigation();
        } catch (Exception e) {
            Log.e("ezreal", "startNavigation error: " + e);
        }
    }

    public void stopNavigation() {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.stopNavigation();
        } catch (Exception e) {
            Log.e("ezreal", "stopNavigation error: " + e);
        }
    }

    public void clearNavigation() {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.clearNavigation();
        } catch (Exception e) {
            Log.e("ezreal", "clearNavigation error: " + e);
        }
    }

    public void setViewMode3D(final boolean bSet) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setViewMode3D(bSet);
        } catch (Exception e) {
            Log.e("ezreal", "setViewMode3D error: " + e);
        }
    }

    public void setCommpassVisible(final boolean flag) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setCommpassVisible(flag);
        } catch (Exception e) {
            Log.e("ezreal", "setCommpassVisible error: " + e);
        }
    }

    public void setZoomLevel(float newZoomLevel, final boolean animate) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.setZoomLevel(newZoomLevel, animate);
        } catch (Exception e) {
            Log.e("ezreal", "setZoomLevel error: " + e);
        }
    }

    private String sendCoordToUnity(FMGeoCoord coord) {
        if (mMapManager == null) {
            return null;
        }

        return mMapManager.sendCoordToUnity(coord);
    }

    private void addImageMarker(int groupId, double x, double y, double z, byte[] data, int width, int height) {
        try {
            if (mMapManager == null) {
                return;
            }
            mMapManager.addImageMarker(groupId, x, y, z, data, width, height);
        } catch (Exception e) {
            Log.e("ezreal", "addImageMarker error: " + e);
        }
    }

    public String getAllModel(int[] groupId) {
        if (mMapManager == null) {
            return null;
        }
        return mMapManager.getAllModel(groupId);
    }

    public void showNativeActivityFmap(String param) {
        try {
            Log.d("luxian", "showNativeActivityFmap");
            // Calls the superclass method directly; only the log line is added around it.
            super.showNativeActivity(param);
        } catch (Exception e) {
            Log.e("ezreal", "showNativeActivityFmap error: " + e);
        }
    }
}
