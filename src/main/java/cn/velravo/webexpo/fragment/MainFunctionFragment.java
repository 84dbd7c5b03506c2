/*
 * Builds the home page's grid of feature tiles and opens a screen for each tap, chosen by the
 * tile's position and the build flavor in Constants.APP_FLAVOR_2. initViews fills and shows the
 * grid only for certain flavors, two of them only under a certain parent fragment.
 * initExhibitionUI binds one label and icon per entry of the home_functions string array and
 * installs a single click listener. When WebExpoApplication has no user, a tap opens a login
 * confirmation, and an OK result from it in onActivityResult opens the sign-in screen. Several
 * actions read or write static state on MainTabActivity (sEvent, sProfile), and buyTicket can hand
 * its navigation to the onGetEventDetail callback.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.CarParkActivity;
import cn.velravo.webexpo.activity.ConferenceActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.ExhibitorActivity;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.activity.ExhibitorServiceActivity;
import cn.velravo.webexpo.activity.FieldBookActivity;
import cn.velravo.webexpo.activity.H5Activity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MyTicketActivity;
import cn.velravo.webexpo.activity.NewsActivity;
import cn.velravo.webexpo.activity.NoticeActivity;
import cn.velravo.webexpo.activity.PoolCostActivity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.activity.ScheduleActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.activity.TrafficTravelActivity;
import cn.velravo.webexpo.activity.VrNavigationActivity;
import cn.velravo.webexpo.assistant.activity.UnityActivity;
import cn.velravo.webexpo.boothmap.BoothmapActivity;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.Arrays;

/**
 *
 * 首页金刚区
 *
 */
public class MainFunctionFragment extends BaseEventFragment {
    /**
     * Grid that initViews fills, and the only view that setVisibility shows or hides.
     */
    @BindView(R.id.rv_home_girdview)
    RecyclerView rvHomeGirdview;
    @BindView(R.id.rv_home_girdview_hzgb)
    RecyclerView rvHomeGirdviewHzgb;

    /**
     * Set to true just before the AR scene is launched from tile 5 in the HZEXHIBITION flavor.
     */
    boolean isUnityLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView and unbinder are inherited fields, so they are set here before super.onCreateView
        // runs, and the view returned is whatever the base class returns.
        mView = inflater.inflate(R.layout.fragment_main_function, container, false);
        // The binding assigns both RecyclerView fields, so they are non-null from here until
        // unbind.
        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The base setup runs first, and the grid is configured after it.
        super.initViews();

        // The grid is built for these eight flavors unconditionally, and for EXPOPLUS only when
        // the parent fragment is a DiscoveryFragment. HZEXHIBITION is handled by the next branch,
        // and only inside a ServiceFragment. In every other case the grid is never given an
        // adapter and keeps the visibility set in the layout.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.SILK ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CIBAS ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.JIZHIJIE ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY ||
                (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXPOPLUS && getParentFragment() instanceof DiscoveryFragment)) {
            initExhibitionUI(rvHomeGirdview);
            rvHomeGirdview.setVisibility(View.VISIBLE);
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION && getParentFragment() instanceof ServiceFragment) {
            initExhibitionUI(rvHomeGirdview);
            rvHomeGirdview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden grid takes no layout space. It may only be
     * called while the views are bound, because rvHomeGirdview is null before binding and after
     * unbind.
     */
    public void setVisibility(boolean isVisible) {
        if (isVisible) {
            rvHomeGirdview.setVisibility(View.VISIBLE);
        } else {
            rvHomeGirdview.setVisibility(View.GONE);
        }
    }

    private void initExhibitionUI(final RecyclerView view) {
        // The label count sets the tile count, and each label is paired by index with iconResId.
        // The array therefore must hold at most eight entries, or bindView indexes past the icon
        // table.
        final String[] functionNames = getResources().getStringArray(R.array.home_functions);
        final int[] iconResId = new int[] {
                R.drawable.top_icon1,
                R.drawable.top_icon2,
                R.drawable.top_icon3,
                R.drawable.top_icon4,
                R.drawable.top_icon5,
                R.drawable.icon_ar,
                R.drawable.top_icon7,
                R.drawable.top_icon8
        };
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(mActivity,
                Arrays.asList(functionNames)) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                // tv_word carries both the label and the icon, and it is also the view the click
                // listener is attached to.
                TextView tv_word = holder.get(R.id.tv_word);
                tv_word.setText(getItem(position));
                // Places the icon in the top compound-drawable slot, so it sits above the label;
                // position 5 gets icon_ar.
                tv_word.setCompoundDrawablesWithIntrinsicBounds(0, iconResId[position], 0, 0);
            }

            @Override
            public View createView(ViewGroup container, int position) {
                // Inflates with attachToRoot false, because the RecyclerView attaches each item
                // view itself.
                return MainFunctionFragment.this.mActivity.getLayoutInflater().inflate(R.layout.adapter_item_home_function, container, false);
            }
        };
        // The Integer position is the tapped tile's index and selects the case below; values is
        // not used.
        adapter.setOnInViewClickListener(R.id.tv_word,
                new BaseRecyclerViewAdapter.OnInternalClickListener() {
                    @Override
                    public void onClick(View v, View itemView, Integer position, Object values) {
                        // 需要登录的功能点
                        if (WebExpoApplication.getInstance().getUser_2() == null) {
                            // Every tile needs a logged-in user. Without one, a confirm screen is
                            // started with this fragment passed in, and onActivityResult here
                            // handles its REQUEST_CODE_CONFIRM result.
                            ConfirmActivity.startActivity(
                                    MainFunctionFragment.this,
                                    "",
                                    "您还没有登录，现在去登录？",
                                    "确定",
                                    "取消");
                            // Returns so that no tile action runs for a user who is not logged in.
                            return;
                        }

                        // One bundle is shared by all branches; branches that start a screen
                        // without extras leave it empty.
                        Bundle bundle = new Bundle();
                        switch (position) {
                            case 0:
                                // A position means different things per flavor: each inner switch
                                // picks the screen, and default covers every flavor not listed.
                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        // 买单服务(找场地)
                                        startActivity(FieldBookActivity.class);
                                        break;
                                    case BIGDATA:
                                    case CHIC:
                                    case REFRIGERATION:
                                        // 展商名录
                                        startActivity(ExhibitorActivity.class);
                                        break;
                                    default:
                                        // 日程
                                        LogUtil.d("zheng seventid:" + MainTabActivity.sEvent.id);
                                        // Overwrites the id on the shared MainTabActivity.sEvent
                                        // with the main_event_id resource, so later readers of
                                        // sEvent see this id; the log above records the previous
                                        // one. sEvent must be non-null, and a non-numeric resource
                                        // makes Long.valueOf throw NumberFormatException.
                                        MainTabActivity.sEvent.id = Long.valueOf(getResources().getString(R.string.main_event_id));
                                        bundle.putLong("event_id", MainTabActivity.sEvent.id);
                                        // Only GMIC_SYDNEY passes a fixed title; other flavors
                                        // pass just event_id.
                                        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY) {
                                            bundle.putString("title", "GMIC+SYDNEY");
                                        }
                                        startActivity(ScheduleActivity.class, bundle);
                                        break;
                                }
                                break;
                            case 1:
                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        // 餐饮
                                        bundle.putString("title", "酒店餐饮");
                                        // H5Activity takes its page address and heading from the
                                        // url and title extras.
                                        bundle.putString(
                                                "url",
                                                "https://articles.example/article/item?id=1467368484&orgid=1467721011&u=YOUR_USER_TOKEN");
                                        startActivity(H5Activity.class, bundle);
                                        break;
                                    case CIBAS:
                                        // 电子凭证（门票）
                                        startActivity(MyTicketActivity.class);
                                        break;
                                    case GMIC_SYDNEY:
                                    case EXPOPLUS:
                                        // 展商名录
                                        startActivity(ExhibitorListActivity.class);
                                        break;
                                    default:
                                        // 产品
                                        startActivity(ProductActivity.class);
                                }
                                break;
                            case 2:
                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        bundle.putString("title", "麦可爱");
                                        bundle.putString("url",
                                                "https://articles.example/article/item?id=1467366748&orgid" +
                                                        "=1467721011");
                                        startActivity(H5Activity.class, bundle);
                                        break;
                                    case GMIC_SYDNEY:
                                        // 参会者名录
                                        bundle.putString("title", getString(R.string.attendees));
                                        startActivity(AttendeeActivity.class, bundle);
                                        break;
                                    case EXPOPLUS:
                                        // 产品
                                        startActivity(ProductActivity.class);
                                        break;
                                    default:
                                        // 地图
                                        startActivity(BoothmapActivity.class);
                                }
                                break;
                            case 3:
                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        // Branches on the profile's qq field. TextUtils.isEmpty
                                        // treats null and "" alike, so an empty or missing value
                                        // opens car parking, and any other value opens pool
                                        // spending. sProfile itself must be non-null.
                                        if (TextUtils.isEmpty(MainTabActivity.sProfile.qq)) {
                                            // 交通停车
                                            startActivity(CarParkActivity.class);
                                        } else {
                                            // 泳池消费
                                            startActivity(PoolCostActivity.class);
                                        }
                                        break;
                                    case SILK:
                                    case CHILDWOMEN:
                                        // 新闻活动
                                        startActivity(NewsActivity.class);
                                        break;
                                    case CIBAS:
                                        // 参会签到
                                        if (WebExpoApplication.getInstance().getUser_2() == null) {
                                            ConfirmActivity.startActivity(
                                                    MainFunctionFragment.this,
                                                    "",
                                                    "您还没有登录，现在去登录？",
                                                    "确定",
                                                    "取消");
                                        } else {
                                            sign();
                                        }
                                        break;
                                    case BIGDATA:
                                    case CHIC:
                                        // 购票
                                        buyTicket();
                                        break;
                                    case GMIC_SYDNEY:
                                    case EXPOPLUS:
                                        // 展会地图
                                        startActivity(BoothmapActivity.class);
                                        break;
                                    default:
                                        // 会议演讲
                                        startActivity(ConferenceActivity.class);
                                }
                                break;
                            case 4:
                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        // VR导航
                                        bundle.putInt("type", 0);
                                        startActivity(VrNavigationActivity.class, bundle);
                                        break;
                                    case REFRIGERATION:
                                        // 电子门票
                                        startActivity(MyTicketActivity.class);
                                        break;
                                    case EXPOPLUS:
                                        // 攻略
                                        bundle.putString("title", "攻略");
                                        startActivity(NewsActivity.class, bundle);
                                        break;
                                    case CHILDWOMEN:
                                        // 会议演讲
                                        startActivity(ConferenceActivity.class);
                                        break;
                                    case BIGDATA:
                                    case CHIC:
                                        // 电子门票
                                        startActivity(MyTicketActivity.class);
                                        break;
                                    default:
                                        // 签到
                                        sign();
                                        break;
                                }
                                break;
                            case 5:
                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        // AR 场景
                                        isUnityLoaded = true;

                                        // Extras for the AR scene: signature enabled, automatic
                                        // scene type, a fixed location with accuracy and
                                        // description in bd09 coordinates, an empty navigation
                                        // destination, the profile's cellphone as user_id, and a
                                        // fixed app_version.
                                        bundle.putBoolean("EnableSignature", true);
                                        bundle.putString("SceneType", "Auto");
                                        bundle.putString("loc_lat", "31.174082");
                                        bundle.putString("loc_lng", "121.40627");
                                        bundle.putString("loc_acc", "50");
                                        bundle.putString("loc_desc", "shanghai xinzhou");
                                        bundle.putString("geo_coord", "bd09");
                                        bundle.putString("nav_dest", "");
                                        bundle.putString("user_id", MainTabActivity.sProfile.cellphone);
                                        bundle.putString("app_version", "0.0.1");
                                        // Launched through UnityActivity.startSDKExtra with the
                                        // fragment's context rather than through the base
                                        // startActivity helper.
                                        UnityActivity.startSDKExtra(getContext(), UnityActivity.class, bundle);
                                        break;
                                    default:
                                        // 参会名录
                                        startActivity(AttendeeActivity.class);
                                        break;
                                }
                                break;
                            case 6:
                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        // 服务
                                        startActivity(ExhibitorServiceActivity.class);
                                        break;
                                    default:
                                        // 优惠券
                                        bundle.putString("title", "优惠券");
                                        bundle.putString("content", "暂无优惠券, 敬请期待");
                                        // A placeholder notice screen that shows only the fixed
                                        // title and content extras.
                                        startActivity(NoticeActivity.class, bundle);
                                }

                                break;
                            case 7:
                                if (WebExpoApplication.getInstance().getUser_2() == null) {
                                    ConfirmActivity.startActivity(
                                            MainFunctionFragment.this,
                                            "",
                                            "您还没有登录，现在去登录？",
                                            "确定",
                                            "取消");
                                    return;
                                }

                                switch (Constants.APP_FLAVOR_2) {
                                    case HZEXHIBITION:
                                        // 行程
                                        startActivity(TrafficTravelActivity.class);
                                        break;
                                    default:
                                        // Uses its own bundle b rather than the shared one, with a
                                        // fixed notice title and message.
                                        Bundle b = new Bundle();
                                        b.putString("title", "盖章");
                                        b.putString("content", "活动将于7月14日开始, 敬请期待");
                                        startActivity(NoticeActivity.class, b);
                                        break;
                                }
                                break;
                        }
                    }
                });
        // Column count: 4 when there are more than five labels, otherwise one column per label.
        // For example, 8 labels give 4 columns in 2 rows, and 3 labels give 3 columns. Zero labels
        // would give a span count of 0, which GridLayoutManager rejects with
        // IllegalArgumentException.
        view.setLayoutManager(
                new GridLayoutManager(mActivity, functionNames.length > 5 ? 4 : functionNames.length));
        view.setAdapter(adapter);
    }

    /**
     * Requires a logged-in user. HZEXHIBITION requests a fixed event's detail through
     * mBaseEventController and leaves navigation to onGetEventDetail. Other flavors open
     * EventDetailActivity at once with MainTabActivity.sEvent serialized by Gson.
     */
    private void buyTicket() {
        Bundle bundle = new Bundle();

        if (WebExpoApplication.getInstance().getUser_2() == null) {
            ConfirmActivity.startActivity(
                    MainFunctionFragment.this,
                    "",
                    "您还没有登录，现在去登录？",
                    "确定",
                    "取消");
            return;
        }

        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            Long eventId = 1440859636L;
            // The screen opens only once the controller reports back through onGetEventDetail.
            mBaseEventController.getEventDetail(eventId);
        } else {
            // The event crosses to the next screen as a JSON string under the event key, with the
            // fixed title for ticket purchase.
            bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
            bundle.putString("title", "购票");
            startActivity(EventDetailActivity.class, bundle);
        }
    }

    /**
     * 打开 event 详情
     */
    @Override
    public void onGetEventDetail(boolean isOK, EventItem eventItem, String error) {
        // On failure no screen opens and the error text is not shown.
        if (isOK) {
            Bundle bundle = new Bundle();
            // Uses the same event and title extras as buyTicket's direct branch, so
            // EventDetailActivity receives the same format from both paths.
            bundle.putString("event", new Gson().toJson(eventItem));
            bundle.putString("title", "购票");
            startActivity(EventDetailActivity.class, bundle);
        }
    }

    /**
     * Opens the admission QR screen for the current profile. It is reached from tile 4 in the
     * default case and from tile 3 for CIBAS, and it needs MainTabActivity.sProfile to be
     * non-null.
     */
    private void sign() {
        Bundle bundle = new Bundle();
        // The QR content is the profile's appuid; the avatar, name and a fixed badge-exchange
        // summary are shown with it.
        bundle.putString("qrcode", MainTabActivity.sProfile.appuid);
        bundle.putString("avatarurl", MainTabActivity.sProfile.avatarurl);
        bundle.putString("name", MainTabActivity.sProfile.fullname);
        bundle.putString("summary", "凭此二维码换取胸卡");
        // Also passes the whole profile object, which must be Serializable for putSerializable.
        bundle.putSerializable("key_contact", MainTabActivity.sProfile);
        startActivity(AdmissionQRCodeActivity.class, bundle);
    }

    /**
     * 请求码 200 返回成功后进入签到
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Of the request codes, only REQUEST_CODE_CONFIRM
        // does anything.
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or failed confirmation ends here, so the sign-in screen opens only on
            // RESULT_OK.
            return;
        }

        switch (requestCode) {
            case ConfirmActivity.REQUEST_CODE_CONFIRM:
                startActivity(SignInActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
