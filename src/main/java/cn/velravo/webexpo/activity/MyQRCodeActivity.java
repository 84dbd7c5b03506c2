/*
 * Shows the signed-in user's card (avatar, name, company, title and QR code) together with a list
 * of the user's events. Every profile field is read from the static MainTabActivity.sProfile, so
 * that object must be set before this screen opens. EventController fetches the events and reports
 * back through onGetUserEventList. That callback fills the recycler adapter and hides the whole
 * event section when the adapter is empty.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseQRCodeActivity;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.CircleTransformation;
import cn.velravo.webexpo.util.Utils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyQRCodeActivity extends BaseQRCodeActivity {

    @BindView(R.id.tv_avatar)
    ImageView tvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.rv_my_event)
    RecyclerViewForScrollView rvMyEvent;
    @BindView(R.id.ll_my_event_container)
    LinearLayout llMyEventContainer;

    /**
     * The controller gets this activity both as its context and as its callback target.
     */
    private EventController mEventController = new EventController(this, this);
    private BaseRecyclerViewAdapter<EventItem> mAdapter;

    // Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_qr_code);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我的二维码");

        // displayAvatar is static and reads the same shared profile as the fields below.
        displayAvatar(this, tvAvatar);
        QRCodeUtil.displayQRCode(this, MainTabActivity.sProfile.qr, ivQrcode);
        tvName.setText(MainTabActivity.sProfile.fullname);
        tvCompany.setText(MainTabActivity.sProfile.company);
        tvCompanyTitle.setText(MainTabActivity.sProfile.title);

        // Each row shows an event's full name, its date range, and its abbreviated name.
        mAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<EventItem>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem event = getItem(position);

                TextView tvEventName = holder.get(R.id.tv_event_title);
                TextView tvEventDate = holder.get(R.id.tv_event_date);
                TextView tvEventAbbr = holder.get(R.id.tv_event_name);

                tvEventName.setText(event.fullname);
                // Utils.getDateString builds one label from the event's open and close times.
                tvEventDate.setText(Utils.getDateString(event.opentime, event.closetime));
                tvEventAbbr.setText(event.abbrname);
            }

            @Override
            public View createView(ViewGroup parent, int position) {
                return mInflater.inflate(R.layout.adapter_item_my_event, parent, false);
            }
        };

        // Rows stack vertically from top to bottom, with no reversed layout.
        rvMyEvent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMyEvent.setAdapter(mAdapter);

    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The event list is requested once per setup, with 0 passed to the controller.
        mEventController.getUserEventList(0);
    }

    @Override
    public void onGetUserEventList(boolean isSuccess, ArrayList<EventItem> userEventList, String result) {
        if (isSuccess) {
            // Events already in the adapter are not added again, so repeated results do not create
            // duplicate rows.
            mAdapter.addAllWithoutDuplicate(userEventList);
        } else {
            // On failure the result text is shown as a toast and the existing rows stay.
            showCustomToast(result);
        }

        // The section is hidden whenever the adapter holds no events, including after a failed
        // first request.
        if (mAdapter.getItemCount() == 0) {
            llMyEventContainer.setVisibility(View.GONE);
        } else {
            llMyEventContainer.setVisibility(View.VISIBLE);
        }
    }

    // Methods
    public static void displayAvatar(BaseActivity activity, ImageView avatarView) {
        // Loads the shared profile's avatar as a 100 dp square, center-cropped and made circular,
        // with the ic_user placeholder shown while it loads. For an empty or null URL nothing is
        // loaded, and the view keeps the image its layout gave it.
        int imageSize = PixelUtil.dp2px(100.0F);
        if (!TextUtils.isEmpty(MainTabActivity.sProfile.avatarurl)) {
            Picasso.with(activity)
                    .load(MainTabActivity.sProfile.avatarurl)
                    .placeholder(R.drawable.ic_user)
                    .resize(imageSize, imageSize)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(avatarView);
        }
    }
}
