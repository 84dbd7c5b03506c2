/*
 * Lists the user accounts attached to one exhibitor company for the current event and lets the
 * user add or remove them. Every change goes through ExhibitorAccountController, whose results
 * come back to this activity's callback methods. Each successful add or delete triggers a fresh
 * list fetch, and each successful fetch replaces mDatas and rebuilds the adapter. Adding starts a
 * person search for a result, and removing is a swipe menu item on each row. The event id always
 * comes from MainTabActivity.sEvent, and the company id from the intent.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.callback.IExhibitorAccountCallback;
import cn.velravo.webexpo.controller.ExhibitorAccountController;
import cn.velravo.webexpo.model.ExhibitorAccount;

import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * 展商账户权限管理
 */

public class ExhibitorAccountListActivity extends WebExpoActivity implements IExhibitorAccountCallback {

    /**
     * Request code for the person search, also passed to the controller when the chosen person is
     * added.
     */
    public static final int TYPE_ADD_ACCOUNT = 100;
    public static final int TYPE_DELETE_ACCOUNT = -100;

    /**
     * Created in the constructor with this activity, which implements the callback interface that
     * receives its results.
     */
    private ExhibitorAccountController mExhibitorAccountController;
    /**
     * Replaced by each successful fetch; menu clicks index into it by list position.
     */
    private ArrayList<ExhibitorAccount> mDatas;
    private SwipeAdapter<ExhibitorAccount> mAdapter;
    private int mCurrenPosition;
    /**
     * From the "companyid" extra, -1 when absent; sent with every list, add and delete request.
     */
    private long companyid;


    @BindView(R.id.mSwipeListView)
    SwipeListView mListView;

    /**
     * The controller exists from construction, before onCreate runs, so initEvents can use it.
     */
    public ExhibitorAccountListActivity() {
        mExhibitorAccountController = new ExhibitorAccountController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_exhibitor_account_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("展商账户权限管理");
        mTopView.setRightText("添加");
        companyid = getIntent().getLongExtra("companyid", -1L);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The same call with the same arguments reloads the list after every successful add or
        // delete.
        mExhibitorAccountController.getExhibitorAuthList(0, MainTabActivity.sEvent.id, companyid);
    }

    /**
     * 添加展商账户
     */
    @Override
    public void onRightClicked(View rightImgView) {
        super.onRightClicked(rightImgView);


        Bundle bundle = new Bundle();
        bundle.putString("title", "搜索用户");
        bundle.putString("type", "1");
        startActivityForResult(PersonSearchActivity.class, bundle, TYPE_ADD_ACCOUNT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search, or any result not marked OK, changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TYPE_ADD_ACCOUNT:
                // The search must return a Profile under the "profile" extra; its id is what gets
                // added for this company.
                Profile profile = (Profile) data.getSerializableExtra("profile");
                mExhibitorAccountController.addExhibitorAccount(MainTabActivity.sEvent.id, companyid, profile.id, TYPE_ADD_ACCOUNT);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onGetExhibitorAccountList(boolean isSuccess, ArrayList<ExhibitorAccount> datas, Pagination page, String message) {
        if (isSuccess) {
            mDatas = datas;
            setData();
        }
    }

    @Override
    public void onAddExhibitorAccount(boolean isSuccess, ExhibitorAccount mExhibitorAccount, String message) {
        if (isSuccess) {
            mExhibitorAccountController.getExhibitorAuthList(0, MainTabActivity.sEvent.id, companyid);
        }
    }

    @Override
    public void onDeleteExhibitorAccount(boolean isSuccess, String message) {
        if (isSuccess) {
            mExhibitorAccountController.getExhibitorAuthList(0, MainTabActivity.sEvent.id, companyid);
        }
    }

    /**
     * Builds a new adapter around mDatas on each call and sets it on the list view, then registers
     * the item and menu listeners on that new adapter.
     */
    private void setData() {

        mAdapter = new SwipeAdapter<ExhibitorAccount>(this, mDatas) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                final ExhibitorAccount mExhibitorAccount = (ExhibitorAccount) getItem(position);
                // Rows are inflated once and their child views cached in a ViewHolder tag;
                // recycled rows reuse the cached views.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.adapter_item_team_member, null);
                    holder = new ViewHolder();
                    holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.tvCompanyAndTitle = (TextView) convertView.findViewById(R.id.tv_company_title);
                    holder.tvSource = (TextView) convertView.findViewById(R.id.tv_source);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                init(convertView, position);

                // Existing menu views are removed before the remove item is added, so a recycled
                // row does not gain one more remove item each time it is shown.
                removeAllMenu(convertView);
                // The menu view's id, tv_remove, is what onItemMenuClick switches on.
                addMenuView(convertView, createView("移除", Color.rgb(0xFF, 0x42, 0x00), R.id.tv_remove));
                holder.tvSource.setVisibility(View.VISIBLE);
                holder.tvSource.setTextColor(Color.rgb(0xFF, 0xB9, 0x5C));

                /*头像*/
                NetworkUtils.displayPicture(mExhibitorAccount.person.avatarurl, R.drawable.default_img, holder.avatarView);
                // realname is used before fullname. If both are empty, the name view is cleared.
                if (!TextUtils.isEmpty(mExhibitorAccount.person.realname)) {
                    holder.nameView.setText(mExhibitorAccount.person.realname);
                } else if (!TextUtils.isEmpty(mExhibitorAccount.person.fullname)) {
                    holder.nameView.setText(mExhibitorAccount.person.fullname);
                } else {
                    holder.nameView.setText("");
                }
                // Company and title are joined by two spaces; string concatenation shows a null
                // field as the text "null".
                holder.tvCompanyAndTitle.setText(mExhibitorAccount.person.company + "  " + mExhibitorAccount.person.title);

                return convertView;
            }
        };

        mListView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new SwipeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View convertView) {
                final ExhibitorAccount mExhibitorAccount = mDatas.get(position);
            }
        });

        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View convertView) {
                // position picks the account and the clicked menu view's id picks the action; only
                // tv_remove has one.
                final ExhibitorAccount mExhibitorAccount = mDatas.get(position);
                mCurrenPosition = position;

                switch (convertView.getId()) {
                    case R.id.tv_remove: {

                        // Removal is by the account's user id (its person record has an id of its
                        // own), and the list refreshes in onDeleteExhibitorAccount.
                        mExhibitorAccountController.deleteExhibitorAccount(MainTabActivity.sEvent.id, companyid, mExhibitorAccount.uid);
                        break;
                    }
                    default: {

                    }
                }
            }
        });
    }

    /**
     * Builds a swipe menu button that wraps its text in width and fills the row height, with
     * 50-pixel side padding, 16sp white centred text, and the given background colour and id.
     */
    private View createView(String text, int backgroundColor, int id) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setPadding(50, 0, 50, 0);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundColor(backgroundColor);
        textView.setId(id);
        return textView;
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView tvCompanyAndTitle;
        TextView tvSource;
    }

}
