/*
 * Shows an event's WeChat group QR code and reveals the fission-poster button only when the event
 * has a QR group setting. initViews picks the event from the intent's JSON extra or falls back to
 * MainTabActivity.sEvent. initEvents then asks EventSettingController for that event's settings,
 * and onGetEventSettingList fills the bound views from the reply. Tapping the poster button hands
 * the same event to PosterListActivity.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.callback.IEventSettingCallback;
import cn.velravo.webexpo.butler.controller.EventSettingController;
import cn.velravo.webexpo.butler.model.EventSetting;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 微信群营销
 */
public class WechatGroupMarketingActivity extends WebExpoActivity implements IEventSettingCallback {

    private EventItem mEventItem;
    /**
     * The activity receives this controller's results through the IEventSettingCallback methods it
     * implements below.
     */
    private EventSettingController mEventSettingController = new EventSettingController(this, this);

    @BindView(R.id.ll_wechat_group_qr)
    LinearLayout llWechatGroup;

    @BindView(R.id.iv_wechat_group_qr)
    ImageView ivWechatGroupQr;

    @BindView(R.id.tv_wechat_group)
    TextView tvWechatGroup;

    @BindView(R.id.tv_fission_poster)
    TextView tvFissionPoster;

    /**
     * Holds the address of the QR image that was last loaded; it stays empty until a QR_GROUP
     * setting arrives.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_wechat_group_marketing);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报列表");
        // When the "event" extra is absent, getStringExtra gives null and Gson returns null for
        // it, so the fallback below runs.
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        if (mEventItem == null) { // 如果还是没有传过来，则设置成当前选中
            mEventItem = MainTabActivity.sEvent;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // This depends on mEventItem having been set in initViews, so initViews has to run first.
        mEventSettingController.getEventSettingList(mEventItem.id, -1, -1, 0);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_fission_poster:
                // The event goes out both as full JSON and as its bare id under "eventid", and
                // type is fixed at 3.
                bundle.putString("event", new Gson().toJson(mEventItem));
                bundle.putLong("eventid", mEventItem.id);
                bundle.putInt("type", 3);
                startActivity(PosterListActivity.class, bundle);
                break;
            case R.id.ll_banner_container:

                break;
            default:
                // Any other clicked id falls through to the base activity's handling.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onGetEventSettingList(boolean success, ArrayList<EventSetting> settingList, String msg) {
        // A failed request is ignored here, and msg is not shown.
        if (success) {

            // Only the first setting keyed QR_GROUP is used, because the break ends the loop. If
            // no setting matches, the views keep whatever state the layout gives them.
            for (int i=0;i<settingList.size();i++){
                EventSetting setting = settingList.get(i);
                if ("QR_GROUP".equals(setting.key)) {
                    // The setting's conf field is a JSON string, and its iconurl supplies the
                    // image address.
                    EventSetting.Conf conf = new Gson().fromJson(setting.conf, EventSetting.Conf.class);
                    url = conf.iconurl;
                    ImageLoader.getInstance().displayImage(url, ivWechatGroupQr, ImageLoadOptions.getOptions());
                    llWechatGroup.setVisibility(View.VISIBLE);
                    llWechatGroup.setBackgroundResource(R.drawable.border_line);
                    tvWechatGroup.setText("群二维码");
                    tvFissionPoster.setVisibility(View.VISIBLE);
                    break;
                }
            }

        }
    }

    @Override
    public void onSetEventEffect(boolean success, EventSetting eventSetting, String msg) {

    }

    @Override
    public void onDeleteEventSetting(boolean success, String msg) {

    }

}
