/*
 * Lists the companies of the person passed in the "key_contact" extra, which here is a
 * Serializable Person, in a horizontally scrolling list. The list is requested from initEvents
 * with a second argument of 2 and again on each onResume through the one-argument overload. Each
 * successful reply replaces both the adapter rows and mCompanyList. Tapping a row opens
 * EnterpriseInfoActivity for that company, and the ll_create_company view opens
 * FindCompanyActivity.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.FindCompanyActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class MyCompanyActivity extends WebExpoActivity implements IUserCompanyCallback {

  @BindView(R.id.rv_company)
  RecyclerView rvCompany;

  protected UserCompanyController mUserCompanyController = new UserCompanyController(this, this);

  private Person mPerson;
  private BaseRecyclerViewAdapter<UserCompany> mAdapter;
  /**
   * 存储公司列表
   */
  private ArrayList<UserCompany> mCompanyList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_my_company);
  }

  @Override
  protected void initViews() {
    super.initViews();

    mPerson = (Person) getIntent().getSerializableExtra("key_contact");
    // The title is built from realname with no null check; an empty realname gives a title that is
    // only the suffix.
    setTitle(mPerson.realname + "的公司");
    mAdapter = new BaseRecyclerViewAdapter<UserCompany>(this, new ArrayList<>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        UserCompany company = getItem(position);
        ImageView ivCompanyLogo = holder.get(R.id.iv_company_logo);
        TextView tvCompanyName = holder.get(R.id.tv_company_name);
        TextView tvCompanyStatus = holder.get(R.id.tv_company_status);

        // The status view is hidden on every row.
        tvCompanyStatus.setVisibility(View.GONE);

        NetworkUtils.displayPicture(company.logourl, R.drawable.exhibition_logo, ivCompanyLogo);
        tvCompanyName.setText(company.fullname);
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.item_company_layout, parent, false);
      }
    };
    mAdapter.setOnInViewClickListener(R.id.ll_company_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View innerView, Integer position, Object object) {
        Bundle bundle = new Bundle();
        bundle.putString("person", new Gson().toJson(mPerson));
        // Both the person and the tapped company are passed as Gson JSON strings, while
        // FindCompanyActivity below receives the person as Serializable.
        bundle.putString("company", new Gson().toJson(mCompanyList.get(position)));
        bundle.putInt("type", 1);
        startActivity(EnterpriseInfoActivity.class, bundle);
      }
    });

    // 横向 RecyclerView
    rvCompany.setLayoutManager(new LinearLayoutManager(this));
    // This replaces the vertical manager set just above; false keeps items in normal order rather
    // than reversed.
    rvCompany.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvCompany.setAdapter(mAdapter);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    // Runs alongside the onResume request below, so both calls reach onGetUserCompanyList.
    mUserCompanyController.getUserCompanyList(mPerson.id, 2);
  }

  @Override
  public void onClick(View v) {
    // Only ll_create_company is handled; any other id does nothing.
    switch (v.getId()) {
      case R.id.ll_create_company:
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_contact", mPerson);
        startActivity(FindCompanyActivity.class, bundle);
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetching on every resume refreshes the list after returning from FindCompanyActivity or
    // EnterpriseInfoActivity.
    mUserCompanyController.getUserCompanyList(mPerson.id);
  }

  @Override
  public void onGetUserCompanyList(boolean success, ArrayList<UserCompany> list, String tip) {
    if (success) {
      // keep the click lookup list in step with the adapter contents
      mCompanyList.clear();
      for (int i=0; i<list.size();i++){
        UserCompany company = list.get(i);
        mCompanyList.add(company);
      }
      // Clearing before addAll keeps the rows in step with mCompanyList instead of stacking
      // repeated replies.
      mAdapter.clear();
      mAdapter.addAll(list);
    } else {
      // On failure the tip is shown, and the previous rows and mCompanyList are kept.
      showCustomToast(tip);
    }
  }

  @Override
  public void onSetUserCompany(boolean success, UserCompany userCompany, String tip) {

  }
}
