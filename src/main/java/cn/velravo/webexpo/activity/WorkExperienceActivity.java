/*
 * Lists a person's company history and lets the user open or add entries. initViews reads the
 * person from the "key_contact" JSON extra and sets up a list adapter. initEvents asks
 * UserCompanyController for that person's companies, and onGetUserCompanyList swaps them into the
 * adapter. The top-right button opens BusinessCardActivity to add a company, and a successful
 * return reloads the list.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 工作经历
 */
public class WorkExperienceActivity extends WebExpoActivity implements IUserCompanyCallback {

    /**
     * This request code matches the add-company result in onActivityResult.
     */
    public final static int REQUEST_CODE_ADD_USER_COMPANY = 0x32C;

    /**
     * Results come back through the IUserCompanyCallback methods below.
     */
    protected UserCompanyController mUserCompanyController = new UserCompanyController(this, this);

    @BindView(R.id.lv_experience)
    ListView lvExperience;

    private BaseListAdapter<UserCompany> mAdapter;
    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_work_experince);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("工作经历");
        mPerson = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);
        mTopView.setRightBackground(R.drawable.friend_add); // 添加公司
        mAdapter = new BaseListAdapter<UserCompany>(this, new ArrayList<UserCompany>()) {

            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and a new row is inflated only when none is offered.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_user_company, parent, false);
                }
                UserCompany company = getItem(position);
                TextView tvCompany = (TextView) ViewHolder.get(convertView, R.id.tv_company_name);
                TextView tvDate = (TextView) ViewHolder.get(convertView, R.id.tv_date);
                tvCompany.setText(company.corpname);
                // ctime is shown through Utils.getDateString, not as a raw value.
                tvDate.setText(Utils.getDateString(company.ctime));
                return convertView;
            }
        };
        // A tap on a row's container serialises the tapped item to JSON under "company" and opens
        // BusinessCardActivity with camera set to false.
        mAdapter.setOnInViewClickListener(R.id.ll_root_experience_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View InternalView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("company", new Gson().toJson(values));
                bundle.putBoolean("camera", false);
                startActivity(BusinessCardActivity.class, bundle);
            }
        });
        lvExperience.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // This needs mPerson from initViews, so it must not run before initViews.
        mUserCompanyController.getUserCompanyList(mPerson.id);
    }

    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title","添加公司经历");
        startActivityForResult(BusinessCardActivity.class, bundle, REQUEST_CODE_ADD_USER_COMPANY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK, whatever its request code, returns here without reaching the
        // super call.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_USER_COMPANY:
                // Adding a company triggers a full reload instead of inserting the new entry
                // locally.
                mUserCompanyController.getUserCompanyList(mPerson.id);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onGetUserCompanyList(boolean success, ArrayList<UserCompany> companyList, String err) {
        if (success) {
            // Clearing first makes the list match the latest reply, and addAllWithoutDuplicate
            // also drops any repeated entries within it.
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(companyList);
        } else {
            showCustomToast(err);
        }
    }

    @Override
    public void onSetUserCompany(boolean success, UserCompany company, String err) {

    }

}
