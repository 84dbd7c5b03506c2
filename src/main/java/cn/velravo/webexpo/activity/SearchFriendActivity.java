/*
 * Lets the user find people by phone number or name and add them as friends, and also offers
 * invitations by a shared download link or by scanning a QR code. A search starts from the
 * keyboard or from the "auto_search" extra, goes to SearchController, and comes back through
 * onGetUserSearchResult, which fills the list. Tapping a row opens AddFriendActivity under request
 * code 100, and an OK result from it closes this screen too. Scanned QR text is passed to
 * QRController.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseQRDecodeActivity;
import cn.velravo.webexpo.callback.ISearchCallback;
import cn.velravo.webexpo.controller.QRController;
import cn.velravo.webexpo.controller.SearchController;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 功能描述: 加好友页面
 */
public class SearchFriendActivity extends BaseQRDecodeActivity implements ISearchCallback {

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.ll_invite_scan)
    LinearLayout llInviteScan;
    @BindView(R.id.ll_invite_wechat)
    LinearLayout llInviteWechat;

    /**
     * Raw-typed adapter of Person rows; it is created in initViews and refilled wholesale by each
     * successful search.
     */
    private BaseListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_search_friend);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("添加好友");
        search.setHint("搜索手机号或姓名");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning true consumes it,
                // and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // When launched with "auto_search", the "word" extra is put in the box and searched at
        // once.
        if (getIntent().getBooleanExtra("auto_search", false)) {
            String word = getIntent().getStringExtra("word");
            search.setText(word);
            startSearch(word);
        }

        (mAdapter = new BaseListAdapter<Person>(this,new ArrayList<Person>()) {
            @Override
            public View bindView(int position, View view, ViewGroup parent) {
                Person person = getItem(position);
                // A recycled row is reused and only rebound; a new row is inflated only when none
                // is offered.
                if (view == null) {
                    view = mInflater.inflate(R.layout.adapter_item_contact, parent, false);
                }
                //找到该条目的布局和内容
                TextView textView = ViewHolder.get(view, R.id.name);
                textView.setText(person.fullname);
                ImageView avatarImage = ViewHolder.get(view, R.id.avatar);
                ImageLoader.getInstance().displayImage(person.avatarurl, avatarImage, ImageLoadOptions.getOptions());
                return view;
            }
        }).setOnInViewClickListener(R.id.root, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // The clicked Person travels as JSON under "contact"; request code 100 is what
                // onActivityResult matches to close this screen.
                bundle.putString("contact", new Gson().toJson(values));
                startActivityForResult(AddFriendActivity.class,bundle, 100);
            }
        });
        listView.setAdapter(mAdapter);
    }

    private void startSearch(String word) {
        // Uses a new controller per search, and results come back through onGetUserSearchResult on
        // this activity.
        new SearchController(this, this).searchUsers(word);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK is ignored for every request code, including codes meant for
        // the base class.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CaptureActivity.REQUEST_CODE_QR_CODE: // 扫描条码
                String qrString = data.getStringExtra("QR_CODE");
                new QRController(this, this).decode(qrString);
                break;
            // An OK result from AddFriendActivity means the friend step finished, so this search
            // screen closes as well.
            case 100:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_invite_wechat:
                // Shares a download link keyed by this app's package name, titled with the app's
                // name.
                ShareUtils.showShare(this, "http://a.app.qq.com/o/simple.jsp?pkgname=" + Utility.getPackageName(this),
                        "我邀请你使用\"" + getString(R.string.app_name) +  "\"APP",
                        getString(R.string.share_download_app_desc),
                        ShareUtils.getShareLogo(this), true);
                break;
            case R.id.ll_invite_scan:
                startActivityForResult(new Intent(this, CaptureActivity.class), CaptureActivity.REQUEST_CODE_QR_CODE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onGetUserSearchResult(boolean success, ArrayList<Person> data, String errMsg) {
        // Each success replaces the whole list instead of appending. The invite rows are hidden
        // once any result exists and stay hidden afterwards, since nothing here shows them again.
        if (success) { // 成功
            mAdapter.clear();
            mAdapter.addAll(data);
            if (mAdapter.getCount() > 0) {
                llInviteScan.setVisibility(View.GONE);
                llInviteWechat.setVisibility(View.GONE);
            }
        } else { // 失败
            // On failure, the previous results stay on screen and the error text is shown as a
            // toast.
            showCustomToast(errMsg);
        }
    }
}
