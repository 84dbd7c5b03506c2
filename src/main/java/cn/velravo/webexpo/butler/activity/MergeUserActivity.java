/*
 * Lets the user pick another person record to merge into the one handed over in the "key_contact"
 * intent extra, which arrives as a JSON string. initViews parses that Person, fills the search box
 * with its fullname and runs a first search; later searches start from the keyboard's search
 * action. Results arrive in onSearchPerson and are appended to the adapter, which is never cleared
 * here, so each new search adds to the rows already shown. Pressing a row's merge button calls
 * getMergePerson, which sends a GET to /v1/person/merge joining the tapped record to the current
 * person.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeUserActivity extends WebExpoActivity implements IPersonCallback{


    // ButterKnife
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.rv_search_person_bind)
    RecyclerView rvPersonBind;

    private Person mPerson;
    /**
     * This activity is passed for both constructor arguments; it implements IPersonCallback, and
     * of those callbacks only onSearchPerson acts, filling the list.
     */
    private PersonController mPersonController = new PersonController(this, this);
    /**
     * 适配器
     */
    private BaseRecyclerViewAdapter<Profile> mAdapter;
    /**
     * 绑定微信好友
     */
    public static final int BIND_WECHAT_USER = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_merge_user);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("合并客户");
        // Gson returns null for a null string, so a missing extra leaves mPerson null, which the
        // following check guards against for the first search.
        mPerson = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);
        if (mPerson != null) {
            // Same argument pattern as the keyboard search below; only the search text differs.
            mPersonController.searchPerson(0, "", mPerson.fullname, -1L, -1, -1L, -1);
        }
        search.setText(mPerson.fullname);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning true consumes it, while false
                // passes any other action on to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH ){
                    // Blank text gives a toast and consumes the action without sending a request.
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                        return true;
                    }
                    mPersonController.searchPerson(0, "", search.getText().toString(), -1L, -1, -1L, -1);
                    return true;
                }
                return false;
            }
        });

        mAdapter = new BaseRecyclerViewAdapter<Profile>(this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, final int position) {
                final Profile profile = getItem(position);
                ImageView ivAvatar = holder.get(R.id.avatar);
                TextView tvName = holder.get(R.id.name);
                TextView tvCreateTime = holder.get(R.id.tv_create_time);
                TextView tvCompanyTitle = holder.get(R.id.tv_company_title);
                TextView tvBind = holder.get(R.id.tv_bind);

                // The row whose id equals the target person's id hides its merge button, so that
                // record cannot be picked to merge into itself.
                if (profile.id == mPerson.id) {
                    tvBind.setVisibility(View.GONE);
                } else {
                    tvBind.setVisibility(View.VISIBLE);
                    tvBind.setText("合并");
                }

                ImageLoader.getInstance().displayImage(profile.avatarurl, ivAvatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // Shows realname when set, otherwise falls back to fullname.
                if (!TextUtils.isEmpty(profile.realname)) {
                    tvName.setText(profile.realname);
                } else {
                    tvName.setText(profile.fullname);
                }
                tvCompanyTitle.setText(profile.company + "  " + profile.title);
                // ctime is scaled from seconds to milliseconds; the long literal keeps the product
                // in long, e.g. 1500000000 * 1000 = 1.5e12, far past the int limit of 2147483647.
                tvCreateTime.setText("注册时间：" + Utility.getDateTimeByMillisecond(profile.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };
        // The listener is bound to tv_bind, so only rows with a visible merge button react; the
        // row's Profile comes in as the object argument.
        mAdapter.setOnInViewClickListener(R.id.tv_bind, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View innerView, Integer position, Object object) {
                Profile profile = (Profile) object;
                getMergePerson(profile.id);
            }
        });

        rvPersonBind.setLayoutManager(new LinearLayoutManager(this));
        rvPersonBind.setAdapter(mAdapter);
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination pagination, String tip) {

    }

    @Override
    public void onGetPersonProfile(boolean success, Profile person, String tip) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String tip) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination pagination, String tip) {
        if (success){
            // On failure nothing is shown and the current rows stay.
            mAdapter.addAllWithoutDuplicate(list);
        }
    }

    @Override
    public void onFeedback(boolean success, String tip) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String tip) {

    }

    /**
     * Merges record pid into the current person: fromuid is the tapped row and touid is mPerson,
     * so swapping these would reverse the merge.
     */
    public void getMergePerson(long pid){
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("fromuid",pid);
        params.put("touid",mPerson.id);
        HttpRequest.get("/v1/person/merge", params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                LogUtil.d("getPersonDetail:" + json.toString());
                try {
                    // If the result check fails, the message field is read; a JSONException from
                    // getString is only printed.
                    if (NetworkConfig.isHttpResultSuccess(MergeUserActivity.this, json)) {
                        Person person = new Gson().fromJson(json.toString(), Person.class);
                    } else {
                        String tip = json.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // Failure handling is left entirely to the base handler.
                super.onFailure(statusCode, errorResponse);
            }
        });
    }
}
