/*
 * Applies display settings to an indoor map. These cover the visibility and placement of the map's
 * container view, the floor layout, 2D/3D mode, the compass, zoom, tilt, rotation and gesture
 * switches. The container-view calls run only after setMapInitedSuccess(true) and post their work
 * to the activity's UI thread. The map-level calls act directly on the calling thread. Floor
 * layout reads the map's current focus group and the group list in its map info to choose which
 * floors to show and which one to focus.
 */
package com.sensetime.fengmapaar.map.display;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.FMViewMode;

public class MapDisplayController {

    private FMMapView mMapView;    //地图视口
    private FMMap mMap;      //地图内容对象
    private Activity mActivity;
    private View mMapContentClipView;

    /**
     * Gate for the three container-view methods. It is false by default, so they do nothing until
     * the owner sets it.
     */
    private boolean mMapInitedSuccess;

    public void setMapInitedSuccess(boolean mMapInitedSuccess) {
        this.mMapInitedSuccess = mMapInitedSuccess;
    }

    public MapDisplayController(Activity activity,View mapContentClipView, FMMapView mapView,FMMap map){
        mActivity=activity;
        mMapContentClipView=mapContentClipView;
        mMapView=mapView;
        mMap=map;
    }

    public void setMapViewShow(final boolean visible){
        if (!mMapInitedSuccess) {
            return;
        }
        // All three views change together: the clip container, the map view passed in, and the
        // view the map object returns as its own.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(visible){
                    mMapContentClipView.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                    mMap.getFMMapView().setVisibility(View.VISIBLE);
                }else {
                    mMapContentClipView.setVisibility(View.GONE);
                    mMapView.setVisibility(View.GONE);
                    mMap.getFMMapView().setVisibility(View.GONE);
                }
            }
        });
    }

    public void setMapViewLeftAndTopMaigin(final int leftMargin, final int topMargin){
        if (!mMapInitedSuccess) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inputs are read as sp, scaled by the display metrics, then truncated by the int
                // cast. For example, at a scale of 2.5, 10 sp gives 25 px and 3 sp gives 7 px
                // (from 7.5).
                int leftMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, leftMargin, mActivity.getResources().getDisplayMetrics());
                int topMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, topMargin, mActivity.getResources().getDisplayMetrics());

                // The cast requires the clip view's parent to be a RelativeLayout. setLayoutParams
                // is called afterwards so that the new margins trigger a relayout.
                RelativeLayout.LayoutParams mLayoutParams=(RelativeLayout.LayoutParams)mMapContentClipView.getLayoutParams();
                mLayoutParams.leftMargin=leftMarginPx;
                mLayoutParams.topMargin=topMarginPx;

                mMapContentClipView.setLayoutParams(mLayoutParams);
            }
        });
    }

    public void setMapViewWidthAndHeight(final int width, final int height){
        if (!mMapInitedSuccess) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int widthpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, width, mActivity.getResources().getDisplayMetrics());
                int heightpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, height, mActivity.getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams mLayoutParams=(RelativeLayout.LayoutParams)mMapContentClipView.getLayoutParams();

                int paddingLeft=mMapContentClipView.getPaddingLeft();
                int paddingRight=mMapContentClipView.getPaddingRight();
                int paddingTop=mMapContentClipView.getPaddingTop();
                int paddingBottom=mMapContentClipView.getPaddingBottom();
            }
        });
    }

    /**
     * 单屏
     */
    public void singleDisplayFloor() {
        // Shows only the floor that currently has focus.
        int focusGroupId = mMap.getFocusGroupId();
        singleDisplayFloor(focusGroupId);
    }

    /**
     * 单屏展示
     *
     * @param groupId 楼层ID
     */
    private void singleDisplayFloor(int groupId) {
        // A one-element array, so focus index 0 refers to that floor.
        int[] gids = {groupId};
        mMap.setMultiDisplay(gids, 0, null);
    }

    /**
     * 多屏显示
     */
    private void multiDisplayFloor(int groupId) {
        // Shows every floor, focusing the position of groupId in the map info's group list. That
        // index is then applied to the getMapGroupIds array.
        int[] mapgroupids = mMap.getMapGroupIds();
        int focusIndex = convertToFocus(groupId);
        mMap.setMultiDisplay(mapgroupids, focusIndex, null);
    }

    public void multiDisplayFloor() {
        multiDisplayFloor(mMap.getFocusGroupId());
    }

    /**
     * 获取楼层ID在楼层列表中的索引
     *
     * @param groupId 楼层ID
     * @return 楼层索引，未找到时为0
     */
    private int convertToFocus(int groupId) {
        // Linear search by group ID. For groups with IDs 1, 2 and 3 and groupId 3, it returns 2; a
        // missing ID falls back to the first floor.
        FMMapInfo mapInfo = mMap.getFMMapInfo();
        int groupsize = mapInfo.getGroups().size();
        for (int i = 0; i < groupsize; i++) {
            if (groupId == ((FMGroupInfo) mapInfo.getGroups().get(i)).getGroupId()) {
                return i;
            }
        }
        return 0;
    }

    public void setViewMode3D(boolean is3D) {
        if(is3D){
            mMap.setFMViewMode(FMViewMode.FMVIEW_MODE_3D);
        }else {
            mMap.setFMViewMode(FMViewMode.FMVIEW_MODE_2D);
        }
    }

    public void setCommpassVisible(boolean visible) {
        if (visible){
            mMap.showCompass();
        } else {
            mMap.hiddenCompass();
        }
    }

    public void setZoomLevel(float zoom, boolean animate) {
        mMap.setZoomLevel(zoom,animate);
    }

    /**
     * 设置聚焦指定楼层
     *
     * @param groupId 楼层ID
     */
    public void setFocusGroup(int groupId) {
        mMap.setFocusByGroupId(groupId, null);
    }

    /**
     * 设置倾斜角度
     *
     * @param angle 倾斜角度
     */
    public void setTiltAngle(float angle) {
        mMap.setTiltAngle(angle);
    }

    /**
     * 设置地图角度
     *
     * @param angle 角度值
     */
    public void setRotateAngle(float angle) {
        mMap.setRotateAngle(angle);
    }

    public static final int MAPROTATE = 1; //地图旋转手势
    public static final int MAPSCALE = 2; //地图缩放手势
    public static final int MAPDRAG = 3; //地图拖拽手势
    public static final int MAPTILT = 4; //地图倾斜手势
    public static final int MAPSWIPE = 5; //地图滑动手势
    public static final int GESTUREANIM = 6; //地图手势动画

    /**
     * 开启/关闭手势
     *
     * @param gestureType 手势类型
     * @param isAvailable 开启/关闭
     */
    public void setGestureSwitch(int gestureType, boolean isAvailable) {
        // Constants 1 to 5 each switch one gesture on the map view's gesture controller.
        // GESTUREANIM (6), and any other value, matches no case and changes nothing.
        switch (gestureType) {
            case MAPROTATE://地图旋转
                mMapView.getFMMapGestureEnableController().setEnableMapRotate(isAvailable);
                break;
            case MAPSCALE://地图缩放
                mMapView.getFMMapGestureEnableController().setEnableMapScale(isAvailable);
                break;
            case MAPDRAG://地图拖拽
                mMapView.getFMMapGestureEnableController().setEnableMapDrag(isAvailable);
                break;
            case MAPTILT://地图倾斜
                mMapView.getFMMapGestureEnableController().setEnableMapTilt(isAvailable);
                break;
            case MAPSWIPE://地图滑动
                mMapView.getFMMapGestureEnableController().setEnableMapSwipe(isAvailable);
                break;
        }
    }

}
