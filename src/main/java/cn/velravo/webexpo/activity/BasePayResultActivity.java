/*
 * Shows the outcome of an order payment and turns it into an admission record. initViews reads the
 * title, person, event id, order and admission from the intent. If no admission came in and the
 * app style is not BUTLER, it waits mDelay ms and then either fetches the order detail or goes
 * straight to getPayResult. onGetOrderDetail stores the detail and, when the order is paid or the
 * style is BUTLER, calls getPayResult. That method sends type-1 orders to updateProductPayResult
 * and otherwise creates or lists admissions, and each admission callback ends in
 * updateTicketPayResult. Both update methods are protected and do no drawing here, so any result
 * display has to come from an override.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseAdmissionActivity;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.CircleTransformation;

/**
 * 订单支付结果
 */

public class BasePayResultActivity extends BaseAdmissionActivity implements IEventCallback {

    /**
     * Optional binding, hidden once the delayed lookup runs; the null checks cover layouts without
     * it.
     */
    @BindView(R.id.tv_pay_loading)
    public TextView tvPayLoading;

    /**
     * Optional binding, shown when the order detail fails to load, or when it is unpaid outside
     * BUTLER style.
     */
    @BindView(R.id.ll_pay_failed)
    public LinearLayout llPayFailed;

    /**
     * Id of the first good in the order detail, set in onGetOrderDetail; it stays 0 when there are
     * no goods.
     */
    protected long mProductId;
    protected long mEventId;
    /**
     * From the "person" extra, else MainTabActivity.sProfile; its id filters the admission list in
     * getPayResult.
     */
    protected Person mPerson;
    /**
     * Parsed from the intent only while still null, so a value assigned before initViews runs is
     * kept.
     */
    protected Admission mAdmission;
    private OrderController mOrderController;
    protected OrderDetail mOrderDetail;
    private Order mOrder;
    /**
     * Set only on the delayed path, from the "delay" extra with a 5000 ms default, and otherwise
     * left at 0. getPayResult creates an admission only when this is positive.
     */
    protected int mDelay;

    public BasePayResultActivity() {
        super();

        mOrderController = new OrderController(this, this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("支付结果");
        }

        mPerson = (Person) getIntent().getSerializableExtra("person");
        if (mPerson == null) mPerson = MainTabActivity.sProfile;

        // The default argument is evaluated eagerly, so MainTabActivity.sEvent must be non-null
        // even when the "eventid" extra is present.
        mEventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id);
        // With no "order" extra, Gson gets a null string and returns null, so mOrder is null.
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), Order.class);
        if (mAdmission == null)
            mAdmission = new Gson().fromJson(getIntent().getStringExtra("admission"), Admission.class);
        // Example: no admission, a non-BUTLER style and no "delay" extra give a 5000 ms wait with
        // a toast. A "delay" of 0 skips the toast, and the lookup is posted with no wait.
        if (mAdmission == null && Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
            mDelay = getIntent().getIntExtra("delay", 5000);
            if (mDelay > 0) {
                showCustomToast("正在生成支付结果，请稍候...");
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With an order, the detail is fetched first and getPayResult runs from
                    // onGetOrderDetail. Without one, getPayResult runs at once with mOrderDetail
                    // still null, which leads to the admission listing.
                    if (mOrder != null) {
                        mOrderController.getOrderDetail(mOrder.id);
                    } else {
                        getPayResult();
                    }
                    if (tvPayLoading != null) tvPayLoading.setVisibility(View.GONE);
                }
            }, mDelay);
        } else {
            // An admission from the intent, or BUTLER style, reports success straight away; under
            // BUTLER style mAdmission may still be null here.
            updateTicketPayResult(true, mAdmission, "");
        }

        LogUtil.d("paydev initViews mAdmission:" + new Gson().toJson(mAdmission));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onCreateAdmission(boolean success, Admission admission, String msg) {
        super.onCreateAdmission(success, admission, msg);

        updateTicketPayResult(success, admission, msg);
    }

    @Override
    public void onGetAdmissionList(boolean success, List<Admission> data, Pagination pagination, String msg) {
        super.onGetAdmissionList(success, data, pagination, msg);

        // A null or empty list leaves the result unchanged. The first entry is the default, but a
        // known order detail picks the entry whose orderid matches it. For example, detail id 42
        // with orderids [7, 42] selects the second entry.
        if (data != null && data.size() > 0) {
            Admission admission = data.get(0);
            if (mOrderDetail != null) {
                LogUtil.d("paydev mOrderDetail id:" + mOrderDetail.id);
                for (Admission item : data) {
                    LogUtil.d("paydev item.orderid:" + item.orderid);
                    if (item.orderid == mOrderDetail.id) {
                        admission = item;
                        break;
                    }
                }
            }
            updateTicketPayResult(success, admission, msg);
        }
    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> recordList, String msg) {

    }

    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> mEventItemList, String msg) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem data, String msg) {
    }

    @Override
    public void onGetEventDetail(boolean success, EventItem data, String msg) {
    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> mEventFileList, String msg) {
    }

    protected void updateTicketPayResult(boolean success, Admission admission, String msg) {
        // Stored whether or not success is true; msg is not used here.
        mAdmission = admission;
        LogUtil.d("paydev updateTicketPayResult success: " + success + " mAdmission:" + new Gson().toJson(mAdmission));
    }

    /**
     * Called by getPayResult for type-1 orders instead of any admission request.
     */
    protected void updateProductPayResult() {
    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail detail, String msg) {
        super.onGetOrderDetail(success, detail, msg);

        // Assigned even on failure, when the detail may be null and later getPayResult calls fall
        // back to listing admissions.
        mOrderDetail = detail;
        if (success) {
            if (mOrderDetail.goods != null && mOrderDetail.goods.size() > 0) {
                // The first element is round-tripped through JSON so its fields can be read as an
                // Order.Good, whatever type the list holds.
                Order.Good good = new Gson().fromJson(new Gson().toJson(mOrderDetail.goods.get(0)), Order.Good.class);
                mProductId = good.id;
            }

            // Paystatus 100, or BUTLER style, continues to the admission step. Otherwise RESULT_OK
            // is still set while the failure panel is shown.
            if (mOrderDetail.paystatus == 100 || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER)
                getPayResult();
            else {
                setResult(Activity.RESULT_OK);
                if (llPayFailed != null)
                    llPayFailed.setVisibility(View.VISIBLE);
            }
        } else {
            if (llPayFailed != null)
                llPayFailed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onParticipantEvent(boolean success, String msg) {
    }

    @Override
    public void onGetEventList(boolean success, EventBean data, String msg) {
    }

    @Override
    public void onPublishEvent(boolean success, String msg) {
    }

    /**
     * 获取支付结果
     */
    private void getPayResult() {
        // Type 1 goes to the product hook; every other case, including a null detail, takes the
        // admission path.
        if (mOrderDetail != null && mOrderDetail.type == 1) {
            updateProductPayResult();
        } else {
            // Creating needs a non-null mOrderDetail, a present "order" extra and mOrder. certno comes from
            // a fresh parse of the extra and adminmemo from mOrder. With delay <= 0, or without an order
            // detail, existing admissions for the event and person are listed instead.
            if (mDelay > 0 && mOrderDetail != null && mOrder != null) {
                Order order = new Gson().fromJson(getIntent().getStringExtra("order"), Order.class);
                mOrderDetail.certno = order.certno;
                LogUtil.d("userdev certno:" + mOrderDetail.certno);
                mOrderDetail.adminmemo = mOrder.adminmemo;
                mAdmissionController.createAdmission(mOrderDetail, mPerson, null, null);
            } else mAdmissionController.getAdmissionList(0, mEventId, mPerson.id);
        }
    }

    /**
     * Universal Image Loader options that show one default image while loading, for an empty URI
     * and on failure, cache in memory and on disk, and decode as RGB_565.
     */
    public static DisplayImageOptions getOptions(int defaultImg) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)                // 在ImageView加载过程中显示图片
                .showImageForEmptyUri(defaultImg)              // image连接地址为空时
                .showImageOnFail(defaultImg)                   // image加载失败
                .cacheInMemory(true)                           // 加载图片时会在内存中加载缓存
                .cacheOnDisk(true)                             // 加载图片时会在磁盘中加载缓存
                .considerExifParams(true)                      // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)           // 设置图片的解码类型
                .resetViewBeforeLoading(true)                  //是否在加载前重置ImageView
                .build();
    }

    /**
     * 显示圆形图片
     */
    public static void displayAvatar(String imageUrl, int defaultImgId, ImageView ivPicture) {
        // A null or empty URL sets the default resource directly with no Picasso request.
        // Otherwise the image is resized to 100dp square and cropped to a circle, with the default
        // shown as the placeholder.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(BaseApplication.getInstance())
                    .load(imageUrl)
                    .resize(PixelUtil.dp2px(100), PixelUtil.dp2px(100))
                    .transform(new CircleTransformation())
                    .placeholder(defaultImgId)
                    .into(ivPicture);
        } else {
            ivPicture.setImageResource(defaultImgId);
        }
    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean data, String msg) {
    }
}
