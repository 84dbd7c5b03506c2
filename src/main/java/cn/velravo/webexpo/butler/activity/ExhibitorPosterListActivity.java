/*
 * Shows a grid of event posters of a given kind and opens a preview when a poster image is tapped.
 * initViews reads the event, person, admission, exhibitor, coupon and other options from the
 * Intent, falling back to MainTabActivity's static event and profile when an extra is missing. It
 * then starts the poster request and builds the grid adapter. getPosterList fetches
 * "/v2/event/poster" filtered by kind and replaces the adapter's contents with the parsed list.
 * The tap handler packs the screen's state into a Bundle for PosterPreviewTestActivity, so this
 * screen's fields form the preview's input.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PosterPreviewTestActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorPosterListActivity extends WebExpoActivity {
  /**
   * Sent as the "kind" query parameter; it is -1 when the Intent has no "kind" extra.
   */
  public long kind;  //区别不同的海报
  public boolean isCompany; //是否展商
  public Exhibitor exhibitor;
  public int mType;
  protected Admission mAdmission;
  protected Person mPerson;
  /**
   * Replaced in initViews by the "coupon" extra, which is null when that extra is absent.
   */
  protected String mCoupon = ""; //优惠券码
  public EventItem mEventItem;
  public long eventId;

  @BindView(R.id.poster_list_gv)
  GridView posterGV;

  private BaseListAdapter<Poster> mGridViewAdapter;
  private ArrayList<Poster> mPosterArray = new ArrayList<>();

  private int mCurrenPosition;
  /**
   * Request and type codes for callers; within this class only TYPE_SET_POSTER is used, as the
   * default for mType.
   */
  public static final int REQUEST_CODE_SET_POSTER = 100;
  public static final int ACTIVITY_REQUEST_DELETE_POSTER = 300;
  public static final int TYPE_SET_POSTER = 1; //编辑入口
  public static final int TYPE_SHARE_POSTER = 2; //分享入口

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.activity_exhibitor_poster_list);

  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("展商海报列表");

    // Gson gives null for a null JSON string, so a missing "event" extra falls back to the shared
    // event.
    mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
    if (mEventItem == null) {
      mEventItem = MainTabActivity.sEvent;
    }

    // The default is computed even when the extra is present, so MainTabActivity.sEvent must be
    // non-null here.
    eventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id);
    kind = getIntent().getLongExtra("kind", -1);
    mType = getIntent().getIntExtra("type", TYPE_SET_POSTER);
    mCoupon = getIntent().getStringExtra("coupon");

    mPerson = (Person) getIntent().getSerializableExtra("person");
    if (mPerson == null) {
      mPerson = MainTabActivity.sProfile;
    }

    if(mAdmission == null){
      mAdmission = new Gson().fromJson(getIntent().getStringExtra("admission"), Admission.class);
    }

    isCompany = getIntent().getBooleanExtra("company", false);

    exhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);


    // The request is asynchronous; its results reach the grid through mGridViewAdapter in
    // onSuccess.
    getPosterList();

    mGridViewAdapter = new BaseListAdapter<Poster>(this, new ArrayList<Poster>()) {
      @Override
      public View bindView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
          view = mInflater.inflate(R.layout.adapter_item_poster, parent, false);
        }

        LinearLayout llPoster = (LinearLayout) ViewHolder.get(view, R.id.ll_poster_list_container);
        ImageView img = (ImageView) ViewHolder.get(view, R.id.poster_img);
        TextView tvCompanyName = (TextView) ViewHolder.get(view, R.id.tv_company_name);

        Poster item = getItem(i);

        // When the URL contains "/1200x900.jpg", that part is removed before loading; for example,
        // ".../p/1200x900.jpg" loads ".../p".
        if(item.bgimgurl.indexOf("/1200x900.jpg") == -1){
          ImageLoader.getInstance().displayImage(item.bgimgurl, img, ImageLoadOptions.getOptions());
        }else {
          ImageLoader.getInstance().displayImage(item.bgimgurl.replace("/1200x900.jpg", ""), img, ImageLoadOptions.getOptions());
        }

        // Posters without a company hide the name view; it is reset on every bind because rows are
        // recycled.
        if (item.company != null) {
          tvCompanyName.setVisibility(View.VISIBLE);
          tvCompanyName.setText(item.company.fullname);
        } else {
          tvCompanyName.setVisibility(View.GONE);
        }

        return view;
      }
    };

    mGridViewAdapter.setOnInViewClickListener(R.id.poster_img, new BaseListAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View parentV, Integer position, Object values) {
        final Poster posterItem = (Poster) values;
        Bundle bundle = new Bundle();
        bundle.putString("mPosterItem", new Gson().toJson(values));
        bundle.putString("event", new Gson().toJson(mEventItem));
        // Presence is checked on the person's admission, but the value put into the Bundle is the
        // admission parsed from the Intent.
        if (mPerson.admission != null) {
          bundle.putString("admission", new Gson().toJson(mAdmission));
        }
        bundle.putSerializable("person", mPerson);
        bundle.putBoolean("company", isCompany);
        if (posterItem.company != null) {
          bundle.putString("exhibitor", new Gson().toJson(posterItem.company));
        }
        // A null coupon also passes this test, so only an empty string keeps "coupon" out of the
        // Bundle.
        if (!"".equals(mCoupon)) {
          bundle.putString("coupon", mCoupon);
        }
        startActivity(PosterPreviewTestActivity.class, bundle);
      }
    });

    posterGV.setAdapter(mGridViewAdapter);

  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onRightClicked(View view) {
    super.onRightClicked(view);


  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /**
   * The request uses the shared system parameters plus kind; the handler's second argument is
   * false.
   */
  public void getPosterList() {
    RequestParams params = HttpConfig.getSystemParams();

    params.put("kind", kind);

    HttpRequest.get("/v2/event/poster", params, new HttpRequest.HttpResponseHandler(this, false) {

      @Override
      public void onSuccess(JSONObject result) {
        super.onSuccess(result);


        boolean success = HttpConfig.isHttpResultSuccess(ExhibitorPosterListActivity.this, result);

        try {
          if (success) {

            // The "list" array is parsed as Poster objects; a missing array raises JSONException,
            // which is caught below, and the grid is left unchanged.
            List<Poster> posters = new Gson().fromJson(result.getJSONArray("list").toString(), new TypeToken<List<Poster>>(){}.getType());

            // Clearing before adding makes each response replace the grid instead of adding to it.
            mGridViewAdapter.clear();
            mGridViewAdapter.addAll(posters);
          } else {
            result.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
          }

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int status, JSONObject result) {
        super.onFailure(status, result);
      }
    });

  }
}
