package cn.velravo.webexpo.boothmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.util.BitmapUtil;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.boothmap.map.ImageMap;
import cn.velravo.webexpo.boothmap.map.core.Bubble;
import cn.velravo.webexpo.boothmap.map.core.PolyShape;
import cn.velravo.webexpo.boothmap.map.core.Shape;
import cn.velravo.webexpo.fragment.HomeFragment;
import cn.velravo.webexpo.util.Utils;

import com.jalvonex.common.data.MDataAccess;
import com.jalvonex.common.log.CXLOG;
import com.jalvonex.common.utils.MActivityUtil;
import com.jalvonex.common.utils.MAsyncImageLoaderUtil;
import com.jalvonex.common.utils.MFileUtil;
import com.jalvonex.common.utils.MProgressDialogUtil;
import com.jalvonex.common.utils.MStringUtil;
import com.jalvonex.common.utils.MToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import common.exhibition.data.MGlobalStatic;

import cz.msebera.android.httpclient.util.EncodingUtils;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays an exhibition hall map. onCreate loads cached hall outline points and the hall picture
 * list from files named after stored ids and the current expo id, and closes the screen if the
 * required data is missing. loadMap then downloads the map image from locUrl and scales it to the
 * screen width. It draws one red polygon per hall from the ordered outline points, scaled by the
 * same factor. Tapping a hall shows a bubble with the hall's Chinese name, and the bubble opens
 * BoothmapDescActivity. loadMap must run only after the maps, the list and locUrl are loaded,
 * because its callback reads all of them.
 */
public class BoothmapActivity extends WebExpoActivity {
    private MAsyncImageLoaderUtil mAsyncImageLoaderUtil;
    private ImageMap mImageMap;
    /**
     * Ratio of the screen width to the downloaded image width; it is set before any shape is added
     * so the points and the bitmap share one scale. For example, 1080 / 2160 gives 0.5.
     */
    private float mScaleCoefficient = 1.0f;// 缩放比例，程序加载指定图片时因为固定宽高有大小问题，需要缩放
    /**
     * Maps a hall id to that hall's outline points.
     */
    private HashMap<String, ArrayList<BoothLocationBean>> boothHashMap = new HashMap<String, ArrayList<BoothLocationBean>>();
    /**
     * The same structure for the small map; it only decides the value of mIsHaveSmall.
     */
    private HashMap<String, ArrayList<BoothLocationBean>> boothHashMapSmall = new HashMap<String, ArrayList<BoothLocationBean>>();
    ArrayList<HallPicBean> hallPicList = new ArrayList<HallPicBean>();
    private String locUrl;
    private String locUrlSmall;
    private boolean mIsHaveSmall = false;
    private String expoId;

    private String userId, token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.boothmap_activity);

        // The right-hand map icon appears for every flavor except these three.
        if (Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.CHILDWOMEN &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXPOPLUS &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_COMMUNITY) {
            mTopView.setRightCompoundDrawables(0, 0, R.drawable.icon_ditu, 0);
        }
        mAsyncImageLoaderUtil = new MAsyncImageLoaderUtil();
        findViews();
        buttonListen();
        expoId = HomeFragment.expoId;

        // The file name is the stored "locId" value followed by the expo id; the cast is unchecked
        // and yields null when nothing was read.
        boothHashMap = (HashMap<String, ArrayList<BoothLocationBean>>) MFileUtil.readObject(MDataAccess.getStringValueByKey("locId") + expoId);
        if (boothHashMap != null) {
            Log.d("devtrace", "boothHashMap size:" + boothHashMap.size());
        } else {
            Log.d("devtrace", "boothHashMap is null");
        }

        boothHashMapSmall = (HashMap<String, ArrayList<BoothLocationBean>>) MFileUtil.readObject(MDataAccess.getStringValueByKey("locIdSmall") + expoId);

        // The picture list is stored under "piclist" plus the same locId and expo id.
        hallPicList = (ArrayList<HallPicBean>) MFileUtil.readObject("piclist" + MDataAccess.getStringValueByKey("locId") + expoId);
        locUrl = MDataAccess.getStringValueByKey("locUrl");
        locUrlSmall = MDataAccess.getStringValueByKey("locUrlSmall");
        // If the main map, the picture list or the image URL is missing, a toast asks the user to
        // exit and reload ("booth map data is wrong"), and the return stops loadMap from running
        // on a finishing activity.
        if ((boothHashMap == null) || (hallPicList == null) || !MStringUtil.isOK(locUrl)) {
            MToastUtil.show("展位图数据有误，请退出程序重新加载");
            this.finish();
            return;
        } else {
            // The small map is optional: both its data and its URL must be present for
            // mIsHaveSmall to be true.
            if (boothHashMapSmall == null || !MStringUtil.isOK(locUrlSmall)) {
                mIsHaveSmall = false;
            } else {
                mIsHaveSmall = true;
            }
        }

        loadMap();
        findViewById(R.id.tv_guide).setVisibility(View.GONE);
    }

    @Override
    public void onRightClicked(View v) {
        // The BIGDATA flavor launches the location activity by class name with debug=0 and
        // siteType=2; every other flavor delegates to Utils.viewExhibitionLocation.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.xihe.locationlibrary.LocationActivity");
            intent.putExtra("debug", 0);
            intent.putExtra("siteType", 2);
            startActivity(intent);
        } else {
            Utils.viewExhibitionLocation(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on tv_guide are consumed and do nothing; all other views fall through to the base
        // handler.
        switch (v.getId()) {
            case R.id.tv_guide:
                break;
            default:
                super.onClick(v);
        }
    }

    private void findViews() {
        mImageMap = (ImageMap) this.findViewById(R.id.boothmap_image);
    }

    private void buttonListen() {
        setTitle(R.string.boothmap_title);
        final Intent intent = getIntent();
        // -1 means no position was passed, so the default title stays; otherwise the title is
        // taken from the home function names at that index.
        int position = intent.getIntExtra("position", -1);
        if (position != -1) {
            setTitle(getResources().getStringArray(R.array.home_function_listname)[position]);
        }
    }

    private void loadMap() {


        // The progress dialog stays up until the image load either fails or completes; both paths
        // cancel it.
        MProgressDialogUtil.show(this);

        mAsyncImageLoaderUtil.loadImageAsync(locUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                super.onLoadingFailed(url, view, failReason);
                MProgressDialogUtil.cancel();
            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap resource) {
                super.onLoadingComplete(url, view, resource);
                // For example, a 1080 px screen and a 1440 px wide image give 0.75, so the bitmap
                // is resized to 1080 by height × 0.75.
                mScaleCoefficient = (float) BaseActivity.mScreenWidth / resource.getWidth();
                resource = BitmapUtil.getResizedBitmap(resource, resource.getWidth() * mScaleCoefficient,
                        resource.getHeight() * mScaleCoefficient);
                mImageMap.setMapBitmap(resource);
                // Shapes are added after the map bitmap is set, using the coefficient just
                // computed.
                for (Map.Entry<String, ArrayList<BoothLocationBean>> entry : boothHashMap.entrySet()) {
                    addPoint(entry.getKey(), boothHashMap.get(entry.getKey()));// key代表展馆id
                }

                View popView = getLayoutInflater().inflate(R.layout.popup, null);
                // The render delegate sizes the bubble to the screen width minus MAP_POPUP_SPACE,
                // with MAP_POPUP_SPACE as its height. It marks the shape selected and looks up the
                // Chinese name by matching the shape's tag against HallEName.
                mImageMap.setBubbleView(popView, true, new Bubble.RenderDelegate() {

                    @Override
                    public void onDisplay(final Shape shape, View bubble_view) {
                        android.view.ViewGroup.LayoutParams lp = bubble_view.getLayoutParams();
                        lp.width = MGlobalStatic.sScreenWidth - MGlobalStatic.MAP_POPUP_SPACE;
                        lp.height = MGlobalStatic.MAP_POPUP_SPACE;
                        shape.setSelected(true);
                        ((TextView) bubble_view.findViewById(R.id.name)).setText(getHallCNameByEString(hallPicList, shape.tag.toString()));
                        bubble_view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bd = new Bundle();
                                // The shape's tag string is passed on as "hallId", together with
                                // the hall's Chinese title, the map URL and from = -1.
                                bd.putString("hallId", shape.tag.toString());
                                bd.putString("title", getHallCNameByEString(hallPicList, shape.tag.toString()));
                                bd.putString("locUrl", locUrl);
                                bd.putInt("from", -1);
                                CXLOG.d("keyt is " + shape.tag.toString());
                                MActivityUtil.startActivity(BoothmapActivity.this, BoothmapDescActivity.class, bd);
                            }
                        });
                    }
                });
                MProgressDialogUtil.cancel();
            }

        });
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the point with iOrder 1 first and sorts the rest by descending iOrder, so orders 2, 1,
     * 3 become 1, 3, 2. A non-numeric iOrder throws NumberFormatException.
     */
    public class BoothLocationComparator implements Comparator<BoothLocationBean> {
        @Override
        public int compare(BoothLocationBean lhs, BoothLocationBean rhs) {
            if (Integer.parseInt(rhs.iOrder) == 1) {
                return 1;
            } else if (Integer.parseInt(lhs.iOrder) == 1) {
                return -1;
            } else {
                return Integer.parseInt(rhs.iOrder) - Integer.parseInt(lhs.iOrder);
            }
        }
    }

    /**
     * Orders points by descending numeric HallID, so halls 3, 10, 7 become 10, 7, 3.
     */
    public class BoothLocationHallIdComparator implements Comparator<BoothLocationBean> {
        @Override
        public int compare(BoothLocationBean lhs, BoothLocationBean rhs) {
            return Integer.parseInt(rhs.HallID) - Integer.parseInt(lhs.HallID);
        }
    }

    /**
     * Does the same as addPoint, but it also rejects a blank key and does not mark the shape
     * selected.
     */
    private void addPoint_origin(String key, ArrayList<BoothLocationBean> bootList) {
        if (bootList == null || !MStringUtil.isOK(key) || bootList.size() == 0) {
            return;
        }
        Collections.sort(bootList, new BoothLocationComparator());
        String hallEName = getHallEnNameByHallId(key);
        PolyShape shape = new PolyShape(hallEName, Color.RED);
        int size = bootList.size();
        StringBuilder stringBuilder = new StringBuilder();
        // 返回的数据 一个lx,ly就是一个点，这些点连在一起就是矢量图
        for (int i = 0; i < size; i++) {
            stringBuilder.append(bootList.get(i).LX + "," + bootList.get(i).LY + ",");
        }
        String locationStr = stringBuilder.toString();
        locationStr = locationStr.substring(0, locationStr.length() - 1);
        String[] stringList = locationStr.split(",");
        float[] locations = new float[stringList.length];
        for (int i = 0; i < stringList.length; i++) {
            locations[i] = Float.parseFloat(stringList[i]) * mScaleCoefficient;
        }
        shape.setValues(locations);
        mImageMap.addShape(shape);
    }

    /**
     * Turns one hall's points into a PolyShape. It sorts the points, flattens them into x,y pairs,
     * scales each value by mScaleCoefficient, and adds the shape to the map already selected. Null
     * or empty lists are ignored.
     */
    private void addPoint(String key, ArrayList<BoothLocationBean> bootList) {
        if (bootList == null) {
            return;
        }
        if (bootList.size() == 0) {
            return;
        }
        // The list is sorted in place, so the order of the cached map's lists also changes.
        Collections.sort(bootList, new BoothLocationComparator());
        // The shape is tagged with the hall's English name, which is an empty string when the hall
        // id is not in hallPicList.
        String hallEName = getHallEnNameByHallId(key);
        PolyShape shape = new PolyShape(hallEName, Color.RED);
        int size = bootList.size();
        StringBuilder stringBuilder = new StringBuilder();
        // 返回的数据 一个lx,ly就是一个点，这些点连在一起就是矢量图
        for (int i = 0; i < size; i++) {
            stringBuilder.append(bootList.get(i).LX + "," + bootList.get(i).LY + ",");
        }
        String locationStr = stringBuilder.toString();
        // This drops the trailing comma, for example "10,20,30,40," becomes "10,20,30,40".
        locationStr = locationStr.substring(0, locationStr.length() - 1);
        String[] stringList = locationStr.split(",");
        float[] locations = new float[stringList.length];
        for (int i = 0; i < stringList.length; i++) {
            // With a coefficient of 0.5, the points (10,20) and (30,40) become the array [5, 10,
            // 15, 20].
            locations[i] = Float.parseFloat(stringList[i]) * mScaleCoefficient;
        }

        shape.setValues(locations);
        shape.setSelected(true);
        mImageMap.addShape(shape);
    }

    /**
     * Linear search by English name that returns an empty string when nothing matches; it is
     * static, so other screens can call it with their own list.
     */
    public static String getHallCNameByEString(ArrayList<HallPicBean> hallPicList, String hallEString) {
        for (HallPicBean hallPicBean : hallPicList) {
            if (hallEString.equals(hallPicBean.HallEName)) {
                return hallPicBean.HallCName;
            }
        }
        return "";
    }

    public String getHallCName(String hallId) {
        return "";
    }

    /**
     * Linear search by hall id that returns the English name, or an empty string when the id is
     * not found.
     */
    private String getHallEnNameByHallId(String hallId) {
        for (HallPicBean hallPicBean : hallPicList) {
            if (hallId.equals(hallPicBean.HallID)) {
                return hallPicBean.HallEName;
            }
        }
        return "";
    }

    /**
     * Debug helper that prints every hall id and its point list to standard output.
     */
    public void logMap() {
        for (Map.Entry<String, ArrayList<BoothLocationBean>> entry : boothHashMap.entrySet()) {
            System.out.println("key  " + entry.getKey());
            System.out.println("value  " + boothHashMap.get(entry.getKey()));
        }
    }

    /**
     * Reads the whole file in one read sized by available() and decodes it as UTF-8; any exception
     * is caught and printed, and an empty string is returned.
     */
    public String readFileSdcardFile(String fileName) throws IOException {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);

            int length = fin.available();

            byte[] buffer = new byte[length];
            fin.read(buffer);

            res = EncodingUtils.getString(buffer, "utf-8");

            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
