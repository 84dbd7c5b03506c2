/*
 * Shows indoor navigation on a map opened by id. When the map initialises it loads the theme,
 * focuses group 7 in 2D, adds a location layer and creates the navigation object. Map clicks then
 * work in two phases. Before the start button is pressed, the first two clicks set fixed start and
 * end coordinates and plan a route. After it is pressed, each click feeds the next preset
 * coordinate from mPoints as the current position. Navigation callbacks move the location marker,
 * re-plan once the offset reaches 40, refocus on a group change and reset the phase on completion.
 */
package com.sensetime.fengmapaar;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norbetor.android.FMErrorMsg;
import com.norbetor.android.analysis.navi.FMActualNavigation;
import com.norbetor.android.analysis.navi.FMLineOption;
import com.norbetor.android.analysis.navi.FMNaviAnalyser;
import com.norbetor.android.analysis.navi.FMNaviOption;
import com.norbetor.android.analysis.navi.FMNavigationInfo;
import com.norbetor.android.analysis.navi.FMPointOption;
import com.norbetor.android.analysis.navi.FMRouteSetting;
import com.norbetor.android.analysis.navi.OnFMNavigationListener;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.FMMapUpgradeInfo;
import com.norbetor.android.map.FMMapView;
import com.norbetor.android.map.FMPickMapCoordResult;
import com.norbetor.android.map.FMViewMode;
import com.norbetor.android.map.event.OnFMMapClickListener;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.geometry.FMGeoCoord;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.norbetor.android.map.marker.FMImageMarker;
import com.norbetor.android.map.marker.FMLineMarker;
import com.norbetor.android.map.marker.FMLocationMarker;
import com.norbetor.android.utils.FMLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ActualNaviActivity extends Activity implements OnFMMapInitListener, OnFMNavigationListener, OnFMMapClickListener {

	private FMMap mMap;

	private LinearLayout mContent;

	/**
	 * Null until the first and second planning-phase clicks, which point them at mStartCoord and
	 * mEndCoord. Neither is ever reset, so after completion every further planning-phase click
	 * re-plans at once.
	 */
	private FMGeoCoord startPoint = null;
	private FMGeoCoord  endPoint = null;

	/**
	 * Created only in onMapInitSuccess; startNavi and location dereference it.
	 */
	private FMActualNavigation mNavigation;

	/**
	 * Reused on every re-plan, with the bitmap reloaded from assets each time.
	 */
	private FMPointOption mStartOption = new FMPointOption();
	private FMPointOption mEndOption = new FMPointOption();

	private FMLocationLayer mLocationLayer;

	private FMLocationMarker locationMarker;

    /**
     * Chooses the click behaviour: true from the start button until onComplete sets it back to
     * false.
     */
    private boolean startNavi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actualnavi);
		mContent = (LinearLayout) findViewById(R.id.content);
		
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                startNavi=true;

            }
		});
		
		FMMapView mapView = new FMMapView(this);

		mContent.addView(mapView);
		mMap = mapView.getFMMap();
		mMap.setOnFMMapInitListener(this);
		mMap.setOnFMMapClickListener(this);
		mMap.openMapById("stgbzt12345", true);

		
	}

    /**
     * Index in mPoints of the last position fed. It is pre-incremented, so entry 0 is never sent,
     * and it is never reset.
     */
    int index=0;
    /**
      * 生成x y  方便验证
     */
	 ArrayList<FMMapCoord> mPoints = new ArrayList<FMMapCoord>(){{
	    add(new FMMapCoord(1.2683860567534337E07, 2.573984494219051E06, 0.0));
	    add(new FMMapCoord(1.2683860566438273E07, 2.5739844856128604E06, 0.0));
		add(new FMMapCoord(1.2683860631223321E07, 2.573984340566078E06, 0.0));
		add(new FMMapCoord(1.268386046962793E07, 2.5739835813520877E06, 0.0));
		add(new FMMapCoord(1.2683860160590261E07, 2.573982662218902E06, 0.0));
		add(new FMMapCoord(1.268385990408741E07, 2.573981598501785E06, 0.0));
		add(new FMMapCoord(1.268385969957065E07, 2.5739805833114E06, 0.0));
		add(new FMMapCoord(1.2683859537557742E07, 2.573978819957862E06, 0.0));
		add(new FMMapCoord(1.268385932387112E07, 2.5739779750705725E06, 0.0));
		add(new FMMapCoord(1.2683859003746634E07, 2.5739770797022753E06, 0.0));
		add(new FMMapCoord(1.2683858798752287E07, 2.573976564415008E06, 0.0));
	}};

    @Override
    public void onMapClick(float x, float y) {
        FMPickMapCoordResult result = mMap.pickMapCoord(x, y);
        if(result != null){
            result.getGroupId();
            FMMapCoord mapCoord = result.getMapCoord();
            if (startNavi) {
                // With 11 points, clicks feed indices 1 to 10. On the next click index becomes 11,
                // the check 11 > 11 fails, and clicks stop doing anything except growing index.
                if (mPoints.size()>++index){
                    // Kept in a field so onWalking can re-plan from the last fed position.
                    location = new FMGeoCoord(7,mPoints.get(index));
                    location(location,0f);
                    FMLog.le("x,y",mapCoord.toString());
                }
            } else {
                // The clicked coordinate is ignored here; the route always uses the fixed
                // coordinates declared below.
                if (startPoint ==null){
                    startPoint = mStartCoord;
                }else {
                    endPoint = mEndCoord;
                    startNavi(startPoint,endPoint);
                }

            }
        }

    }

    private void startNavi(FMGeoCoord start, FMGeoCoord end) {
		if (start == null || end == null) {
			return;
		}
		
		// Halts any running guidance first, since onWalking also calls this to re-plan while
		// navigating.
		mNavigation.stop();

        mNavigation.setStartPoint(start);

		try {
			InputStream startStream = getResources().getAssets().open("navi_start.png");
			try {
				mStartOption.setBitmap(BitmapFactory.decodeStream(startStream));
			} finally {
				startStream.close();
			}
			// If the asset can't be read, the stack trace is printed and the option is still
			// passed on, without a new bitmap.
			mStartOption.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
			mStartOption.setCustomOffsetHeight(5);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mNavigation.setStartOption(mStartOption);

        mNavigation.setEndPoint(end);

        // Logs the stored fields, not the arguments, so a re-plan from onWalking still prints
        // startPoint.
        Log.e("起点","楼层:"+startPoint.getGroupId()+"---坐标："+startPoint.getCoord().toString());
        Log.e("终点","楼层:"+endPoint.getGroupId()+"---坐标："+endPoint.getCoord().toString());
		
		try {
			InputStream endStream = getResources().getAssets().open("navi_end.png");
			try {
				mEndOption.setBitmap(BitmapFactory.decodeStream(endStream));
			} finally {
				endStream.close();
			}
			mEndOption.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
			mEndOption.setCustomOffsetHeight(5);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mNavigation.setEndOption(mEndOption);
		
		FMLineOption mLineOption = new FMLineOption();
		mLineOption.setDepthMode(FMLineMarker.FMLineDepthMode.FMLINE_DEPTH_ALAWYS_PASS);
		mNavigation.setLineOption(mLineOption);
		
		FMRouteSetting routeSetting = new FMRouteSetting();
		routeSetting.setNaviModule(FMNaviAnalyser.FMNaviModule.MODULE_BEST);
		
		// A result of 1 counts as success: the line is drawn and guidance starts. Any other value
		// clears the navigation.
		int nResult = mNavigation.analyseRoute(routeSetting);
		
		if(nResult==1){
			mNavigation.drawNaviLine();
			FMLog.le("路径规划成功",""+nResult);
			Toast.makeText(this,"路径规划成功",Toast.LENGTH_SHORT).show();
			mNavigation.start();
        }else{
			FMLog.le("路径规划失败",""+nResult);
			mNavigation.clear();
			Toast.makeText(this,"路径规划失败",Toast.LENGTH_SHORT).show();

		}
    }

	/**
	 * Both fixed endpoints lie on group 7, the group focused in onMapInitSuccess.
	 */
	protected FMGeoCoord mStartCoord = new FMGeoCoord(7,new FMMapCoord(1.2683861E07, 2.5739845E06, 0.0));
	protected FMGeoCoord mEndCoord = new FMGeoCoord(7,new FMMapCoord(1.2683837676241385E07, 2.5739030949365245E06, 0.0));

	@Override
	public void onMapInitSuccess(String path) {
		
		mMap.loadThemeById(mMap.getCurrentMapId());
		
		mMap.setFocusByGroupId(7, null);
		
		mMap.setFMViewMode(FMViewMode.FMVIEW_MODE_2D);


		// The layer must exist before navigation starts, because AndUpdate adds the marker to it.
		mLocationLayer = mMap.getFMLayerProxy().getFMLocationLayer();
		mMap.addLayer(mLocationLayer);

		initNavi();
		
	}
	
	private void initNavi() {
		
		// Option and listener are set once here and kept across re-plans, since startNavi only
		// stops and clears.
		mNavigation = new FMActualNavigation(mMap);
		
		FMNaviOption mNavioption = new FMNaviOption();
		mNavioption.setFollowPosition(true);
		mNavioption.setFollowAngle(false);
		mNavioption.setNeedMoveToCenterMaxDistance(0.0);
		
		mNavigation.setNaviOption(mNavioption);
		mNavigation.setOnNavigationListener(this);
	}
	
	/**
	 * A null coordinate is ignored instead of being passed to locate.
	 */
	public void location(FMGeoCoord coord,float degree) {
		if (coord != null) {
			mNavigation.locate(coord, degree);
		}
	}
	
	@Override
	public void onMapInitFailure(String path, int errorCode) {
		FMLog.le("onMapInitFailure", FMErrorMsg.getErrorMsg(errorCode));
	}

	@Override
	public boolean onUpgrade(FMMapUpgradeInfo upgradeInfo) {
		return false;
	}

	@Override
	public void onCrossGroupId(int lastGroupId, final int currentGroupId) {
		// Posted to the UI thread so the map focus change runs there.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mMap.setFocusByGroupId(currentGroupId, null);
			}
		});
		
	}

    private FMGeoCoord location;

	@Override
	public void onWalking(final FMNavigationInfo info) {
		
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

                double offsetDistance = info.getOffsetDistance();
                FMLog.le("dis",""+info.getSurplusDistance());
                // For example, an offset of 42.5 re-plans from the last fed position to endPoint,
                // while 39.9 only moves the marker. If no position has been fed yet, location is
                // null and startNavi returns without planning.
                if (offsetDistance >=40.0){
                    Log.e("offsetDistance",""+offsetDistance);
                    startNavi(location,endPoint);
                }else {
                    AndUpdate(info.getPosition(),info.getAngle());
                    Log.e("更新图标","");
                }
			}
		});
		
	}

	/**
	 * Creates the 80 by 80 marker lazily on the first update, adds it to the layer and refreshes
	 * the map. Later calls only move and rotate that same marker.
	 */
	private void AndUpdate(FMGeoCoord position, float angle) {
		if (locationMarker==null){
			locationMarker = new  FMLocationMarker(position.getGroupId(),position.getCoord());

			locationMarker.setActiveImageFromAssets("active.png");
			locationMarker.setStaticImageFromAssets("static.png");

			locationMarker.setAngle(angle);
			locationMarker.setMarkerWidth(80);
			locationMarker.setMarkerHeight(80);

			mLocationLayer.addMarker(locationMarker);
			mMap.updateMap();
		}else {
			locationMarker.updateAngleAndPosition(position.getGroupId(),angle,position.getCoord());
		}

	}

	@Override
	public void onComplete() {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
                // Returns clicks to the planning phase. The fed-point index is not reset, so
                // simulated positions continue from where they stopped.
                startNavi = false;
                Log.e("onComplete","导航完成");
                mNavigation.clear();

            }
		});
		
	}

	@Override
	protected void onDestroy() {
		// Guidance is stopped, cleared and released before the map is destroyed, and
		// super.onDestroy runs last.
		if(mNavigation!=null){
			mNavigation.stop();
			mNavigation.clear();
			mNavigation.release();
		}
		if (mMap != null) {
			Log.d("ActualNaviActivity", "destoryMap");
			mMap.onDestroy();
		}
		super.onDestroy();
	}


}
