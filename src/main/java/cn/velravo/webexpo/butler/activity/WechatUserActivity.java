/*
 * Lists WeChat users page by page through WechatUserController and, depending on the isSelect
 * extra, either returns the tapped user to the caller or routes it onward. Loading is driven by
 * getList, which passes mStart. The controller answers through onGetWechatUserList, which advances
 * mStart from the pagination and fills the adapter. Pressing search with a keyword restarts from
 * offset 0 with that keyword, and cancelling clears the keyword and reloads. Tapping an unbound
 * user opens WechatUserBindActivity for a result, and the id of the chosen profile is then sent to
 * bindWechatUser.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IWechatUserCallback;
import cn.velravo.webexpo.butler.controller.WechatUserController;
import cn.velravo.webexpo.butler.model.WXUser;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * 微信用户。
 * 需要注意getIntent().getBooleanExtra("isSelect", false)。
 */
public class WechatUserActivity extends WebExpoListActivity implements IWechatUserCallback, View.OnClickListener {

    /**
     * Request code used for WechatUserBindActivity; onActivityResult acts only on this code.
     */
    public static final int ADD_PERTNER = 100;

    /**
     * Receives this activity twice. Because the activity implements IWechatUserCallback, the list
     * and bind results come back through onGetWechatUserList and onBindWechatUser below.
     */
    private WechatUserController mWechatUserController = new WechatUserController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; the screen's own layout is then added right after it.
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_wechat_user);
    }

    @Override
    protected void initViews() {
        super.initViews();


        // Makes the search bar container visible so the keyword field below can be used.
        findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
        search.setHint("搜索昵称");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty keyword is refused with a toast and returns false, leaving the
                    // action unhandled; a non-empty keyword starts the search and hides the
                    // keyboard.
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    Utility.hideSoftInput(WechatUserActivity.this);
                    return true;
                }
                return false;
            }
        });

        // for list adapter
        mAdapter = new BaseRecyclerViewAdapter<WXUser>(this, new ArrayList<WXUser>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                WXUser wxUser = getItem(position);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView tvName = (TextView) holder.get(R.id.name);
                TextView tvCreateTime = (TextView) holder.get(R.id.tv_create_time);
                ImageView ivAuthMark = (ImageView) holder.get(R.id.iv_auth_mark);
                ImageLoader.getInstance().displayImage(wxUser.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                tvName.setText(wxUser.nickname);
                // ctime is scaled from seconds to milliseconds with a long multiply. For example,
                // 1500000000 becomes 1500000000000 and is then formatted as yyyy-MM-dd HH:mm:ss.
                tvCreateTime.setText("注册时间：" + Utility.getDateTimeByMillisecond(wxUser.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                // The auth mark is made visible when the user has a linked person.
                if (wxUser.person != null) {
                    ivAuthMark.setVisibility(View.VISIBLE);
                } else {
                    ivAuthMark.setVisibility(View.GONE);
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };


        // Taps anywhere on an item's root container arrive here, with the item passed in as
        // values.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                WXUser item = (WXUser) values;
                Bundle args = new Bundle();

                // In select mode the tapped user is returned as JSON under result and the screen
                // closes; otherwise the user's binding state decides which screen opens next.
                if (getIntent().getBooleanExtra("isSelect", false)) {//select mode
                    Intent data = new Intent();
                    data.putExtra("result", new Gson().toJson(item));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // An unbound user goes as JSON to the bind screen, whose result returns to
                    // onActivityResult under ADD_PERTNER. A bound user's person opens its detail
                    // page instead.
                    if (item.person == null) {//bind mode
                        args.putString("wxuser", new Gson().toJson(values));
                        startActivityForResult(WechatUserBindActivity.class, args, ADD_PERTNER);
                    } else {
                        args.putString("key_contact", new Gson().toJson(item.person));
                        startActivity(PersonDetailActivity.class, args);
                    }
                }


            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        cancelSearch.setOnClickListener(this);
    }

    /**
     * Shows the cancel button only for a non-empty keyword, then requests the first page (offset
     * 0) filtered by that keyword.
     */
    private void startSearch() {
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        resetLoadState();
        mWechatUserController.getWechatUserList(0, search.getText().toString());
    }

    /**
     * Clears the keyword and the paging before getList, so the reload is the unfiltered list from
     * its first page.
     */
    private void cancelSearch() {
        search.setText("");
        resetLoadState();
        getList();
        Utility.hideSoftInput(this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_search) {
            cancelSearch();
            return;
        }
    }


    /**
     * Paged load, filtered by the current keyword, that starts from the current offset mStart.
     */
    @Override
    protected void getList() {
        mWechatUserController.getWechatUserList(mStart, search.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Results other than RESULT_OK are ignored, so data is only read after a successful
        // return.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ADD_PERTNER) {
            // The bind screen returns the chosen Profile as a Serializable extra named profile,
            // and its id is what gets sent to bindWechatUser.
            Profile profile = (Profile) data.getSerializableExtra("profile");
            String fullname = profile.fullname;

            mWechatUserController.bindWechatUser(profile.id);

        }


    }

    @Override
    public void onGetWechatUserList(boolean success, ArrayList<WXUser> wxUserList, Pagination pagination, String content) {
        // Called first so the loading state ends whether or not the request succeeded.
        onLoadfinished();

        if (success) {
            // next is the offset of the following page; a value of -1 marks the last page and sets
            // isHasLoadedAll.
            boolean firstPage = mStart == 0;
            mStart = pagination.next;
            if (mStart == -1) {
                isHasLoadedAll = true;
            }

            // When a keyword is present, its first page replaces the list. Otherwise pages are
            // appended, and addAllWithoutDuplicate skips entries that are already shown.
            if (!"".equals(search.getText().toString()) && firstPage) {
                mAdapter.clear();
            }
            mAdapter.addAllWithoutDuplicate(wxUserList);
            // The empty message appears only when nothing at all is listed after the merge.
            if (mAdapter.getItemCount() == 0) {
                showLoadFaiedUI("暂无相关数据");
            } else {
                hideLoadFailedUI();
            }
            // The title shows pagination.total; for example, 42 gives 授权用户(42人).
            setTitle("授权用户(" + pagination.total + "人)");
        }
    }

    @Override
    public void onBindWechatUser(boolean success, WXUser wxUser, String content) {
        // A toast appears only on success with a returned user; a failure shows nothing here.
        if (success && wxUser != null) {
            showCustomToast("绑定成功");
        }
    }


}
