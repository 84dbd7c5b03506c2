/*
 * Searches people by keyword and lets the user pick one to bind to a WeChat user, then returns
 * that choice to the caller. The WeChat user arrives as JSON in the wxuser extra, and its nickname
 * fills the search box and triggers a first search. Every search goes through PersonController,
 * whose results arrive in onSearchPerson and replace the list. Pressing the bind label on
 * a row puts that Profile in the result under profile with RESULT_OK and finishes;
 * WechatUserActivity then reads it in onActivityResult.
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
import cn.velravo.webexpo.butler.model.WXUser;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Implements IPersonCallback so that PersonController can report back to it. The four view fields
 * below are written by WechatUserBindActivity_ViewBinding.
 */
public class WechatUserBindActivity extends WebExpoActivity implements IPersonCallback {

    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.rv_search_person_bind)
    RecyclerView rvPersonBind;

    public static final int BIND_WECHAT_USER = 100;

    /**
     * Receives this activity as both arguments; search results come back through onSearchPerson.
     */
    private PersonController mPersonController = new PersonController(this, this);
    private BaseRecyclerViewAdapter<Profile> mAdapter;
    /**
     * Decoded from the wxuser extra in initViews. Gson yields null when that extra is absent, and
     * in that case no initial search runs.
     */
    private WXUser mWXUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_wechat_user_bind);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("绑定微信客户");

        mWXUser = new Gson().fromJson(getIntent().getStringExtra("wxuser"), WXUser.class);

        if (mWXUser != null) {
            // The first search uses offset 0 with the nickname as keyword; the other arguments are
            // the same -1 values used by the manual search below.
            mPersonController.searchPerson(0, "", mWXUser.nickname, -1L, -1, -1L, -1);
            search.setText(mWXUser.nickname);
        }

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty keyword shows a toast but still returns true, which consumes the
                    // action, unlike the search box in WechatUserActivity.
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                        return true;
                    }

                    // Each manual search restarts at offset 0 with the typed text.
                    mPersonController.searchPerson(0, "", search.getText().toString(), -1L, -1, -1L, -1);
                    return true;
                }
                return false;
            }
        });

        mAdapter = new BaseRecyclerViewAdapter<Profile>(this, new ArrayList<Profile>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Profile profile = getItem(position);
                ImageView avtar = (ImageView) holder.get(R.id.avatar);
                TextView name = (TextView) holder.get(R.id.name);
                TextView ctime = (TextView) holder.get(R.id.tv_create_time);
                TextView tvPosition = (TextView) holder.get(R.id.tv_company_title);
                TextView tvBind = (TextView) holder.get(R.id.tv_bind);

                // Every row shows the bind label, which is the click target registered below.
                tvBind.setVisibility(View.VISIBLE);
                tvBind.setText("绑定");
                ImageLoader.getInstance().displayImage(profile.avatarurl, avtar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // realname is preferred, and fullname is the fallback when realname is null or
                // empty.
                if (!TextUtils.isEmpty(profile.realname)) {
                    name.setText(profile.realname);
                } else {
                    name.setText(profile.fullname);
                }
                // Company and title are joined by two spaces; string concatenation prints a null
                // field as the text null.
                tvPosition.setText(profile.company + "  " + profile.title);
                // ctime is treated as seconds, which is why it is multiplied by 1000L into
                // milliseconds.
                ctime.setText("注册时间：" + Utility.getDateTimeByMillisecond(profile.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };

        // Only taps on the bind label select a row. The row's Profile goes into the result intent
        // and the screen closes.
        mAdapter.setOnInViewClickListener(R.id.tv_bind, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, final Object values) {
                final Profile profile = (Profile) values;
                Intent intent = new Intent();
                // Stored as a Serializable extra, which matches getSerializableExtra in
                // WechatUserActivity.onActivityResult.
                intent.putExtra("profile", profile);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        rvPersonBind.setLayoutManager(new LinearLayoutManager(this));
        rvPersonBind.setAdapter(mAdapter);
    }

    /**
     * Left empty, along with the other callbacks below, because this screen only acts on search
     * results.
     */
    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> personList, Pagination pagination, String content) {
    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String content) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String content) {

    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String content) {

    }

    /**
     * Successful results replace the current list, skipping duplicates, and a failure leaves the
     * list as it was.
     */
    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> profileList, Pagination pagination, String content) {

        if (success) {
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(profileList);
        }

    }

    @Override
    public void onFeedback(boolean success, String content) {

    }
}
