/*
 * Searches for people by the mobile text in the main search box plus optional name, company and
 * email from a drop-down advanced panel, and lists the matches. startSearch checks that some field
 * is filled, clears the list and sends a GetPersonList request. Each hit's personId then goes to
 * getPersonInfo, whose reply is appended to the adapter as a Roledex. Tapping a row opens the
 * business-card screen to add that person as a customer, and cancelSearch resets the main box and
 * the list.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ActionWindow;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.jalvonex.common.data.MDataAccess;
import com.jalvonex.common.http.async.RequestParams;
import com.jalvonex.common.net.ErrorModule;
import com.jalvonex.common.net.HttpResponse;
import com.jalvonex.common.net.RequestDataHandler;
import com.jalvonex.common.utils.MProgressDialogUtil;
import com.jalvonex.exhibition.favorites.CompanyFavBean;
import com.jalvonex.exhibition.registerpal.model.SearchPersonModel;

import java.util.ArrayList;

public class DepthSearchActivity extends WebExpoActivity implements View.OnClickListener
{
    @BindView(R.id.tv_back) TextView tvBack;
    @BindView(R.id.search) ExtendEditText search;
    @BindView(R.id.cancel_search) TextView cancelSearch;
    @BindView(R.id.search_container) LinearLayout searchContainer;
    @BindView(R.id.iv_more_search) ImageView ivMoreSearch;
    @BindView(R.id.ll_depth_search_container) LinearLayout llDepthSearchContainer;
    @BindView(R.id.lv_person) RecyclerView rvPerson;

    private PersonAdapter mAdapter;
    /**
     * Set true by startSearch once input passes the emptiness check, and false again by
     * cancelSearch.
     */
    protected boolean mIsInSearchMode;

    private ActionWindow window;  //高级搜索窗口
    /**
     * These views sit in the advanced-search window's layout, not the activity layout, so
     * initViews looks them up through window rather than binding them.
     */
    private EditText etName;
    private EditText etCompany;
    private EditText etEmail;
    private TextView tvSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_depth_search);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setTitle("高级搜索");

        // The panel is attached to llDepthSearchContainer and sized to wrap its content.
        window = new ActionWindow(llDepthSearchContainer, R.layout.layout_action_search);
        window.setWindowHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        tvSearch = (TextView) window.findViewById(R.id.tv_search);
        etName = (EditText) window.findViewById(R.id.etName);
        etCompany = (EditText) window.findViewById(R.id.etCompany);
        etEmail = (EditText) window.findViewById(R.id.etEmail);
        // The panel's search button is routed through onClick, which calls startSearch.
        tvSearch.setOnClickListener(this);


        // MainTabActivity.sEvent must already be set here, since its id is read while the adapter
        // is built.
        mAdapter = new PersonAdapter(this, new ArrayList<Roledex>(), MainTabActivity.sEvent.id, "type_roledex", null);
        // 点击item添加到新系统
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener(){
            @Override
            public void onClick(View v, View ItemView, Integer position, Object model)
            {
                final Roledex bean = (Roledex) model;
                importPersonToNewSystem(bean);
            }
        });
        rvPerson.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPerson.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents()
    {
        super.initEvents();

        cancelSearch.setOnClickListener(this);
        // Pressing the keyboard's search action runs the same search as the panel button;
        // returning true consumes the action, and other actions are left to the default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Handles this screen's own buttons and passes any other id to the superclass.
        switch (v.getId())
        {
            case R.id.cancel_search:
                cancelSearch(); // 取消搜索
                break;
            case R.id.iv_more_search:
                // Toggles the advanced panel, dropping it down beneath the container with no
                // vertical offset.
                if (window.isShowing())
                {
                    window.dismiss();
                } else
                    window.dropDown(llDepthSearchContainer, PixelUtil.dp2px(0));
                break;
            case R.id.tv_search:
                startSearch();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * 开始搜索
     */
    private void startSearch()
    {

        // The main search box supplies the mobile criterion; the other three come from the
        // advanced panel.
        String mobile = search.getText().toString();
        String name = etName.getText().toString();
        String company = etCompany.getText().toString();
        String email = etEmail.getText().toString();

        // At least one of the four fields must have text; otherwise a toast is shown and the
        // current list and panel are left as they are.
        if (TextUtils.isEmpty(mobile) &&
                TextUtils.isEmpty(name) && TextUtils.isEmpty(company) && TextUtils.isEmpty(email))
        {
            showCustomToast("请输入搜索内容");
            return;
        }

        mIsInSearchMode = true;

        // The cancel button is revealed only when the main box has text, so a search using only
        // the advanced fields leaves it hidden.
        if (search != null && !TextUtils.isEmpty(search.getText()))
        {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        Utility.hideSoftInput(this);

        // Old results are removed before the new request goes out, so only the matches from this
        // search are added.
        mAdapter.clear();

        window.dismiss();
        MProgressDialogUtil.show(this);
        HttpResponse response = new HttpResponse(this);
        final RequestParams params = new RequestParams();
        // Session values are read from MDataAccess under the keys UserId, Token and ExpoId. The
        // Method value selects the remote GetPersonList call.
        params.put("pageUserID", MDataAccess.getStringValueByKey("UserId"));
        params.put("pageToken", MDataAccess.getStringValueByKey("Token"));
        params.put("ExpoID", MDataAccess.getStringValueByKey("ExpoId"));
        params.put("License", "YOUR_LICENSE_KEY");
        params.put("Method", "ExpoInterface;WebExpoTecInterface.ExpoInterface;GetPersonList");
        params.put("Mobile", mobile);
        params.put("CName", name);
        params.put("CompanyName", company);
        params.put("Email", email);
        response.get(SearchPersonModel.class, params, false, true, new RequestDataHandler(){
            @Override
            public void onSuccess(Object result)
            {
                MProgressDialogUtil.cancel();
                Utility.hideSoftInput(DepthSearchActivity.this);
                // The result arrives as an untyped object and is cast to a list of
                // SearchPersonModel.
                ArrayList<SearchPersonModel> models = (ArrayList<SearchPersonModel>) result;
                // With no matches the method returns quietly, and the list stays empty because it
                // was cleared before the request.
                if (models == null || models.size() == 0)
                {
                    return;
                } else
                {
                    // Sends one detail request per match; rows are appended as those replies
                    // arrive, so list order follows reply order rather than match order.
                    for (int i = 0; i < models.size(); i++)
                    {
                        System.out.println("i   " + i);
                        getPersonInfo(models.get(i).personId);
                    }
                }
            }

            @Override
            public void onFail(ErrorModule error)
            {
                super.onFail(error);
                MProgressDialogUtil.cancel();
            }
        });
        HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();
    }

    //获取人员详情并加入列表
    private void getPersonInfo(String id)
    {
        MProgressDialogUtil.show(this);
        HttpResponse response = new HttpResponse(this);
        final RequestParams params = new RequestParams();
        params.put("pageUserID", MDataAccess.getStringValueByKey("UserId"));
        params.put("pageToken", MDataAccess.getStringValueByKey("Token"));
        params.put("ExpoID", MDataAccess.getStringValueByKey("ExpoId"));
        params.put("License", "YOUR_LICENSE_KEY");
        params.put("PersonID", id);
        params.put("Method", "ExpoInterface;WebExpoTecInterface.ExpoInterface;GetPersonInfo");

        response.get(CompanyFavBean.class, params, false, false, new RequestDataHandler(){
            @Override
            public void onSuccess(Object result)
            {
                MProgressDialogUtil.cancel();
                ArrayList<CompanyFavBean> favModels = (ArrayList<CompanyFavBean>) result;
                if (favModels == null || favModels.size() == 0)
                {
                    return;
                } else
                {
                    // Only the first record of the reply is used; an empty or null reply adds
                    // nothing.
                    CompanyFavBean bean = favModels.get(0);
                    LogUtil.d("zheng CompanyFavBean:" + new Gson().toJson(bean));
                    System.out.println(bean.toString());
                    mAdapter.add(new Roledex(bean));
                }
            }

            @Override
            public void onFail(ErrorModule error)
            {
                super.onFail(error);
                MProgressDialogUtil.cancel();
            }
        });
    }

    //打开名片页添加为客户
    private void importPersonToNewSystem(Roledex bean)
    {
        Bundle extra = new Bundle();
        extra.putString("title", "添加客户");
        extra.putBoolean("camera", false);
        extra.putString("key_contact", new Gson().toJson(bean));
        startActivity(BusinessCardActivity.class, extra);
    }

    private void cancelSearch()
    {
        // Clears the flag, the main box and the list and hides the cancel button; the advanced
        // panel's name, company and email fields keep their text.
        mIsInSearchMode = false;
        Utility.hideSoftInput(this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
        search.setText("");
        mAdapter.clear();
    }

}
