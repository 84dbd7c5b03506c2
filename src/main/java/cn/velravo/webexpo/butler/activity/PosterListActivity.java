/*
 * Lists posters in a grid, fetched either for the whole event or for one product, company or
 * guest, and sends a tap on a poster to a screen that sets or shares it. initViews reads the
 * launching intent into fields, enqueues the fetch, then builds the adapter that the fetch
 * callbacks fill. kind picks which endpoint and id are used, and mType picks what a tap opens. The
 * top-right button opens the set-poster screen for a result, and a successful return from that
 * screen makes onActivityResult fetch the list again.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PosterPreviewTestActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.service.PosterService;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Poster;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosterListActivity extends WebExpoActivity {
    @BindView(R.id.poster_list_gv)
    GridView posterGV;
    /**
     * Retrofit service created once per activity from the application-wide Retrofit instance.
     */
    private PosterService mPosterService = WebExpoApplication.retrofit.create(PosterService.class);
    private BaseListAdapter<Poster> mGridViewAdapter;
    /**
     * Each successful response replaces this list outright; nothing is appended.
     */
    private ArrayList<Poster> mPosterArray = new ArrayList<>();
    private Order mOrder;
    protected Person mPerson;
    public EventItem mEventItem;
    public Exhibitor exhibitor;
    protected String mCoupon = "";
    public boolean isCompany;
    public long guestId;
    public long eventId;
    public long productId;
    public long companyId;
    /**
     * 1 selects the product, 2 the company and 3 the guest; any other value, including the default
     * -1, means event-wide posters.
     */
    public long kind;
    public static final int ACTIVITY_REQUEST_DELETE_POSTER = 300;
    protected Admission mAdmission;
    public static final int REQUEST_CODE_SET_POSTER = 100;
    /**
     * Holds one of the TYPE_ constants and decides which screen a poster tap opens.
     */
    public int mType;
    public static final int TYPE_SET_POSTER = 1;
    public static final int TYPE_SHARE_POSTER = 2;
    public static final int TYPE_WECHAT_GROUP_SHARE_POSTER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_poster_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("海报列表");

        mTopView.setRightBackground(R.drawable.friend_add);

        // Gson gives null when the extra is absent, and then the shared current event is used.
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);

        if (mEventItem == null) {
            mEventItem = MainTabActivity.sEvent;
        }
        //receiver intent
        guestId = getIntent().getLongExtra("attendeeid", -1);
        // The default argument is evaluated before the call, so MainTabActivity.sEvent must be
        // non-null even when the extra is present.
        eventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id);
        productId = getIntent().getLongExtra("product_id", -1L);
        companyId = getIntent().getLongExtra("company_id", -1L);
        kind = getIntent().getLongExtra("kind", -1L);
        // Without a type extra, a tap opens the set-poster screen.
        mType = getIntent().getIntExtra("type", TYPE_SET_POSTER);
        mCoupon = getIntent().getStringExtra("coupon");
        mPerson = (Person) getIntent().getSerializableExtra("person");
        if (mPerson == null) {
            mPerson = MainTabActivity.sProfile;
        }
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), Order.class);
        if (mAdmission == null) {
            mAdmission = new Gson().fromJson(getIntent().getStringExtra("admission"), Admission.class);
        }
        isCompany = getIntent().getBooleanExtra("company", false);
        exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);


        // Only enqueues the request; its callbacks run later and fill the adapter built below.
        getPosterList();

        // Starts empty; rows arrive only through clear and addAll in the fetch callbacks.
        mGridViewAdapter = new BaseListAdapter<Poster>(this, new ArrayList<>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates a new one only otherwise.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_poster, parent, false);
                }
                LinearLayout ll_poster_list_container = ViewHolder.get(convertView, R.id.ll_poster_list_container);
                ImageView poster_img = ViewHolder.get(convertView, R.id.poster_img);
                final Poster posterItem = getItem(position);
                // Same URL rule as the poster layout screen: a "/1200x900.jpg" segment is removed
                // before loading, and any other URL loads as given.
                if (posterItem.bgimgurl.indexOf("/1200x900.jpg") == -1) {
                    ImageLoader.getInstance().displayImage(posterItem.bgimgurl, poster_img,
                            ImageLoadOptions.getOptions());
                } else {
                    ImageLoader.getInstance().displayImage(posterItem.bgimgurl.replace("/1200x900.jpg", ""), poster_img,
                            ImageLoadOptions.getOptions());
                }

                return convertView;
            }
        };

        // Only taps on the image trigger this. values is passed on as the poster JSON to whichever
        // screen opens.
        mGridViewAdapter.setOnInViewClickListener(R.id.poster_img, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // Set mode opens its screen for a result so the list can be fetched again; both
                // share branches open the preview without waiting for a result.
                if (mType == TYPE_SET_POSTER) {
                    bundle.putString("mPosterItem", new Gson().toJson(values));
                    bundle.putString("event", new Gson().toJson(mEventItem));

                    bundle.putLong("product_id", productId);
                    bundle.putLong("kind", kind);
                    bundle.putSerializable("person", mPerson);
                    startActivityForResult(SetPosterActivity.class, bundle, REQUEST_CODE_SET_POSTER);
                } else if (mType == TYPE_SHARE_POSTER) {
                    bundle.putString("mPosterItem", new Gson().toJson(values));
                    bundle.putString("event", new Gson().toJson(mEventItem));
                    // Admission JSON is added only when the person's own admission is non-null.
                    if (mPerson.admission != null) {
                        bundle.putString("admission", new Gson().toJson(mAdmission));
                    }
                    bundle.putSerializable("person", mPerson);
                    bundle.putBoolean("company", isCompany);
                    if (exhibitor != null) {
                        bundle.putString("exhibitor", new Gson().toJson(exhibitor));
                    }
                    // The coupon key is added unless the field holds the empty string.
                    if (!"".equals(mCoupon)) {
                        bundle.putString("coupon", mCoupon);
                    }
                    startActivity(PosterPreviewTestActivity.class, bundle);
                } else {
                    // Any type other than 1 or 2, for example TYPE_WECHAT_GROUP_SHARE_POSTER,
                    // lands here and flags the preview as a group share.
                    bundle.putString("mPosterItem", new Gson().toJson(values));
                    bundle.putString("event", new Gson().toJson(mEventItem));
                    bundle.putSerializable("person", mPerson);
                    bundle.putBoolean("isWechatGroup", true);
                    startActivity(PosterPreviewTestActivity.class, bundle);
                }
            }
        });

        posterGV.setAdapter(mGridViewAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);

        Bundle bundle = new Bundle();
        // Stays -1 for any kind outside 1–3.
        long id = -1;
        // Same kind-to-id mapping as getPosterList. For example, kind 2 with companyId 57 puts
        // objid 57 and kind 2 into the bundle.
        if(kind == 1) {
            id = productId;
        } else if(kind == 2) {
            id = companyId;
        } else if(kind == 3) {
            id = guestId;
        }

        bundle.putString("event", new Gson().toJson(mEventItem));
        // With the default kind -1 the bundle carries only the event; any other kind outside 1–3
        // still sends objid -1.
        if(kind != -1) {
            bundle.putLong("objid", id);
            bundle.putLong("kind", kind);
        }
        startActivityForResult(SetPosterActivity.class, bundle, REQUEST_CODE_SET_POSTER);

    }

    /**
     * Picks the endpoint by kind. Outside 1–3 it fetches the event's posters and filters them by
     * the company flag, while 1–3 fetch by kind and the matching id. A failure or a null body
     * leaves the grid as it was.
     */
    private void getPosterList() {
        if(kind != 1 && kind != 2 && kind != 3) {
            mPosterService.getEventPosterList(NetworkConfig.getQueryMap(), mEventItem.id).enqueue(new Callback<ListResult<Poster>>() {
                @Override
                public void onResponse(Call<ListResult<Poster>> call, Response<ListResult<Poster>> response) {
                    if (response.body() != null) {
                        mPosterArray = (ArrayList<Poster>) response.body().list;
                        Iterator<Poster> iterator = mPosterArray.iterator();
                        while (iterator.hasNext()) {
                            Poster poster = iterator.next();
                            // Company screens keep only types of 1000 and up, others only types
                            // below 1000. For example, type 1002 survives with the company flag
                            // and is removed without it. The flag is read from the intent again
                            // with the same default as isCompany.
                            if (getIntent().getBooleanExtra("company", false)) {
                                if (poster.type < 1000) {
                                    iterator.remove();
                                }
                            } else {
                                if (poster.type >= 1000) {
                                    iterator.remove();
                                }
                            }
                        }
                        // Clear followed by addAll replaces the grid contents with the filtered
                        // list.
                        mGridViewAdapter.clear();
                        mGridViewAdapter.addAll(mPosterArray);
                    }
                }

                @Override
                public void onFailure(Call<ListResult<Poster>> call, Throwable t) {

                }
            });
        } else  {
            // Overwritten in every case, because this branch is reached only for kinds 1–3.
            long id = 0;
            if(kind == 1) {
                id = productId;
            } else if(kind == 2) {
                id = companyId;
            } else if(kind == 3) {
                id = guestId;
            }
            // Sends kind with its matching id, for example guestId for kind 3; no type filter
            // applies to these results.
            mPosterService.getPosterList(NetworkConfig.getQueryMap(), kind, id).enqueue(new Callback<ListResult<Poster>>() {
                @Override
                public void onResponse(Call<ListResult<Poster>> call, Response<ListResult<Poster>> response) {
                    if(response.body() != null) {
                        mPosterArray = (ArrayList<Poster>) response.body().list;
                        mGridViewAdapter.clear();
                        mGridViewAdapter.addAll(mPosterArray);
                    }
                }

                @Override
                public void onFailure(Call<ListResult<Poster>> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns are ignored, so the list is fetched again only after the set-poster
        // screen reports success.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SET_POSTER:
                //刷新海报列表
                getPosterList();
                break;
        }
    }
}
