/*
 * Searches people and returns a choice to the caller in one of two modes set by the "type" extra.
 * In TYPE_FROM_ENTERPRISE mode each row shows a checkbox, taps toggle Profile.selected, and the
 * right-hand "确定" button returns the ids of the selected rows. In any other mode, tapping a row
 * returns that Profile at once and finishes. Searches go through PersonController, and results
 * arrive in onSearchPerson, which replaces the adapter's list. An optional "company" extra starts
 * a search by company name as soon as the screen opens.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Company;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class PersonSearchActivity extends WebExpoActivity implements IPersonCallback {
  public static final String TYPE_FROM_ENTERPRISE = "type_enterprise";
  public static final String TYPE_FROM_POSTER = "type_poster";
  @BindView(R.id.search) ExtendEditText search;
  @BindView(R.id.cancel_search) TextView cancelSearch;
  @BindView(R.id.search_container) LinearLayout searchContainer;
  @BindView(R.id.rv_search_person) RecyclerView rvPerson;
  /**
   * Created in a field initializer with this activity as both context and callback, so search
   * results come back through the IPersonCallback methods below.
   */
  private PersonController mPersonController = new PersonController(this, this);
  private String mKeywords = "";
  private String mType;
  private Company mCompany;
  private BaseRecyclerViewAdapter<Profile> mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_person_search);
  }

  @Override
  protected void initViews() {
    super.initViews();
    mType = getIntent().getStringExtra("type");
    if (TextUtils.equals(mType, TYPE_FROM_ENTERPRISE)) {
      mTopView.setRightText("确定");
    }
    // The colour is set in every mode, but the right text is set only in enterprise mode.
    mTopView.setRightTextColor(R.color.colorAccent);
    setTitle("搜索客户");
    mCompany = new Gson().fromJson(getIntent().getStringExtra("company"), Company.class);
    if (mCompany != null) {
      // Poster mode searches by the company's full name, and every other mode searches by its
      // short name.
      if (TextUtils.equals(mType, TYPE_FROM_POSTER))
        mPersonController.searchPerson(0, "", mCompany.fullname, -1L, -1, -1L, -1);
      else
        mPersonController.searchPerson(0, "", mCompany.abbrname, -1L, -1, -1L, -1);
    }
    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Empty text shows a toast and returns
        // false, while a real search hides the keyboard and returns true to consume the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          mKeywords = v.getText().toString();
          if (TextUtils.isEmpty(mKeywords)) {
            showCustomToast("请输入搜索内容");
            return false;
          }
          mPersonController.searchPerson(0, "", mKeywords, -1L, -1, -1L, -1);
          Utility.hideSoftInput(PersonSearchActivity.this);
          return true;
        }
        return false;
      }
    });
    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Searches on every edit, including when the text becomes empty, with no empty check like
        // the one on the keyboard search path.
        mKeywords = s.toString();
        mPersonController.searchPerson(0, "", mKeywords, -1L, -1, -1L, -1);
      }
    });
    mAdapter = new BaseRecyclerViewAdapter<Profile>(this, new ArrayList<Profile>()) {

      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        Profile profile = getItem(position);
        ImageView ivCheck = (ImageView) holder.get(R.id.iv_check);
        ImageView ivAvatar = (ImageView) holder.get(R.id.avatar);
        TextView name = (TextView) holder.get(R.id.name);
        TextView createTime = (TextView) holder.get(R.id.tv_create_time);
        TextView companyTitle = (TextView) holder.get(R.id.tv_company_title);
        // The checkbox shows only in enterprise mode, and its image reflects the profile's
        // selected flag.
        if (TextUtils.equals(mType, TYPE_FROM_ENTERPRISE)) {
          ivCheck.setVisibility(View.VISIBLE);
          if (profile.selected) {
            ivCheck.setImageResource(R.drawable.xzk_s);
          } else {
            ivCheck.setImageResource(R.drawable.xzk_n);
          }
        } else {
          ivCheck.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(profile.avatarurl, ivAvatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
        // Falls back to fullname when realname is null or empty.
        if (!TextUtils.isEmpty(profile.realname))
          name.setText(profile.realname);
        else
          name.setText(profile.fullname);
        companyTitle.setText(profile.company + "  " + profile.title);
        // ctime is in seconds, so multiplying by 1000L gives milliseconds as a long value: 60
        // becomes 60000.
        createTime.setText("注册时间：" + Utility.getDateTimeByMillisecond(profile.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
      }

      @Override
      public View createView(ViewGroup parent, int type) {
        return mInflater.inflate(R.layout.adapter_item_person, parent, false);
      }
    };
    // values is the Profile of the tapped row.
    mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View InternalView, Integer position, Object values) {
        Profile profile = (Profile) values;
        if (TextUtils.equals(mType, TYPE_FROM_ENTERPRISE)) {
          // notifyDataSetChanged redraws every row so the checkbox image follows the flag.
          profile.selected = !profile.selected;
          mAdapter.notifyDataSetChanged();
        } else {
          Intent intent = new Intent();
          intent.putExtra("profile", profile);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    });
    rvPerson.setLayoutManager(new LinearLayoutManager(this));
    rvPerson.setAdapter(mAdapter);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onRightClicked(View v) {
    super.onRightClicked(v);
    // Reads only the current adapter list, so rows selected in an earlier search are lost once a
    // new search replaces the list.
    List<Profile> profiles = mAdapter.getList();
    List<Profile> ps = new ArrayList<>();
    for (Profile p : profiles) {
      if (p.selected) {
        ps.add(p);
      }
    }
    // Ids keep list order: with three rows where the first and third are selected, the array holds
    // two ids. With none selected, an empty array is still returned with RESULT_OK.
    long[] results = new long[ps.size()];
    for (int i = 0; i < ps.size(); i++) {
      results[i] = ps.get(i).id;
    }
    Intent intent = new Intent();
    // Casting to Serializable selects the Serializable overload of putExtra, so the receiver reads
    // the array with getSerializableExtra.
    intent.putExtra("results", (Serializable) results);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Of the IPersonCallback methods, only onSearchPerson acts on its result here.
   */
  @Override
  public void onGetPersonList(boolean success, ArrayList<Profile> ps, Pagination pagination, String message) {

  }

  @Override
  public void onGetPersonDetail(boolean success, Person p, String message) {

  }

  @Override
  public void onFeedback(boolean success, String message) {

  }

  @Override
  public void onSearchPerson(boolean success, ArrayList<Profile> profiles, Pagination pagination, String message) {
    // On failure the previous results stay and no message is shown. On success the list is cleared
    // first, so each search replaces its rows instead of adding to them.
    if (success) {
      mAdapter.clear();
      mAdapter.addAllWithoutDuplicate(profiles);
    }
  }

  @Override
  public void onGetPersonProfile(boolean success, Profile profile, String message) {

  }

  @Override
  public void onSetPerson(boolean success, Person p, String message) {

  }
}
