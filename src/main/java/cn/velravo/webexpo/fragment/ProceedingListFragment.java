/*
 * Lists the proceeding exhibitors of one event in a swipeable list, with a server search box, a
 * row tap that either returns the exhibitor as JSON or opens its detail page, and a swipe menu
 * button that asks the server to remove it. initViews reads the arguments, falls back to the main
 * tab's current event, and has ExhibitorController load the list. onGetExhibitorList stores the
 * result in mExhibitors and mDatas, and setData builds a new SwipeAdapter over mDatas. A menu
 * click records the row in mCurrenPosition, which onRemoveProceeding uses to drop that row after a
 * successful removal.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProceedingActivity;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IProceedingCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.controller.ProceedingController;
import cn.velravo.webexpo.fragment.base.BaseAlphabetFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

/**
 * Serves as the callback target for both controllers and as the click listener for the
 * all-exhibitors link.
 */
public class ProceedingListFragment extends BaseAlphabetFragment implements IExhibitorCallback, IProceedingCallback, View.OnClickListener {

    @BindView(R.id.mSwipeListView)
    SwipeListView mListView;
    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView listView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshMusic;
    @BindView(R.id.tv_total_counts)
    TextView tvTotalCounts;
    @BindView(R.id.tv_all_exhibitor)
    TextView tvAllExhibitor;
    @BindView(R.id.search)
    public EditText search;
    @BindView(R.id.cancel_search)
    public TextView cancelSearch;
    @BindView(R.id.search_container)
    public LinearLayout searchContainer;

    /**
     * Rows currently shown; setData hands this list to the adapter, and both click listeners index
     * into it by position.
     */
    private ArrayList<Exhibitor> mDatas;

    private SwipeAdapter<Exhibitor> mAdapter;

    private ExhibitorController mExhibitorController;
    /**
     * Row of the last swipe menu click, removed from the adapter when the removal request
     * succeeds.
     */
    private int mCurrenPosition;
    private ProceedingController mProceedingController;
    /**
     * -1 means no event was given, and initViews then substitutes MainTabActivity.sEvent.id.
     */
    private long mEventId;
    private boolean mShowAlphabet;
    /**
     * When true, tapping a row returns it to the calling activity instead of opening its detail
     * page, and the top bar's right background is not set.
     */
    private boolean mSelect;


    /**
     * 添加Fragment,默认传递参数
     *
     * @return ProceedingListFragment;
     */
    public static ProceedingListFragment newInstance(long event_id) {
        // Defaults to showing the alphabet and browsing rather than selecting.
        return newInstance(event_id, true, false);
    }

    /**
     * The three values are stored as arguments so they survive fragment recreation, and initViews
     * reads them back under the same keys.
     */
    public static ProceedingListFragment newInstance(long event_id, boolean show_alphabet, boolean isSelect) {
        ProceedingListFragment fragment = new ProceedingListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("event_id", event_id);
        bundle.putBoolean("show_alphabet", show_alphabet);
        bundle.putBoolean("isSelect", isSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProceedingListFragment() {
        mProceedingController = new ProceedingController(mActivity, this);
        // These defaults match the fallbacks initViews uses for missing argument keys.
        mEventId = -1;
        mShowAlphabet = true;
        mSelect = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_proceeding_list, container, false);
        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (getArguments() != null) {
            mEventId = getArguments().getLong("event_id", -1);
            mShowAlphabet = getArguments().getBoolean("show_alphabet", true);
            mSelect = getArguments().getBoolean("isSelect", false);
        }

        // Sets the top bar's right background only in the APP_STYLE_2 build style and only when
        // not selecting.
        if ((flavors.FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) && !mSelect) {
            mActivity.mTopView.setRightBackground(R.drawable.more_search);
        }

        if (mEventId == -1) {
            mEventId = MainTabActivity.sEvent.id;
        }

        mExhibitorController = new ExhibitorController(mActivity, this);

        search.setHint("搜索公司名字/展位号");
        // Every edit sends a server search with the whole current text, so typing a word issues
        // one request per keystroke.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mExhibitorController.getSearchProceeding(mEventId, s.toString());
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search key hides the soft keyboard and repeats the search;
                // returning true consumes that action, and other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utility.hideSoftInput(mActivity);
                    mExhibitorController.getSearchProceeding(mEventId, search.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Loads the full list, and the result arrives through onGetExhibitorList.
        mExhibitorController.getProceedingList(mEventId, -1, -1);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        tvAllExhibitor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            // Uses the main tab's current event, which can differ from mEventId when an event_id
            // argument was passed.
            case R.id.tv_all_exhibitor: //全部展商
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putString("title", "全部展商");
                startActivity(ExhibitorListActivity.class, bundle);
                break;
        }
    }

    /**
     * Filters locally: empty text puts mExhibitors back into mDatas, other text narrows the list
     * through getSearchList, and both paths rebuild the adapter with setData.
     */
    private void searchExhibitors(String content) {
        if (TextUtils.isEmpty(content)) {
            mDatas.clear();
            mDatas = mExhibitors;
            setData();
        } else {
            mDatas = getSearchList(content);
            setData();
        }
    }

    /**
     * Keeps each exhibitor whose fullname or boothid contains key as a case-sensitive substring;
     * for key "A1", booth "A12" matches and "a12" does not. mDatas is cleared afterwards, so the
     * caller has to replace mDatas with the returned list.
     */
    protected ArrayList getSearchList(String key) {

        ArrayList<Exhibitor> list = new ArrayList<>();

        for (Exhibitor exhibitor : mDatas) {
            if ((!TextUtils.isEmpty(exhibitor.fullname) && exhibitor.fullname.contains(key))
                    || (!TextUtils.isEmpty(exhibitor.boothid) && exhibitor.boothid.contains(key))) {
                list.add(exhibitor);
            }
        }

        mDatas.clear();
        return list;
    }

    /**
     * True when mShowAlphabet is set or the build style is not APP_STYLE_2, so the flag only has
     * an effect in that style.
     */
    private boolean showAlphabet() {
        return mShowAlphabet || Constants.APP_STYLE_2 != flavors.FlavorConstants.APP_STYLE.BUTLER;
    }

    /**
     * Full list from the last successful load; after a load, mDatas refers to this same list.
     */
    protected ArrayList<Exhibitor> mExhibitors = new ArrayList<>();

    @Override
    public void onGetExhibitorList(boolean is_success, ArrayList<Exhibitor> exhibitors, Pagination page, String message) {
        onLoadfinished();
        // Marks the list as fully loaded whether or not the request succeeded.
        isHasLoadedAll = true;
        if (is_success) {
            // The count is the server's page.total, not the size of the returned list.
            tvTotalCounts.setText("已发布" + page.total + "家");

            mExhibitors = exhibitors;
            mDatas = mExhibitors;

            setData();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onRemoveProceeding(boolean is_success, String message) {
        if (is_success) {
            showCustomToast("删除成功");
            // Drops the row stored by the last menu click without reloading the list from the
            // server.
            mAdapter.remove(mCurrenPosition);
        } else {
            showCustomToast(message);
        }
    }

    /**
     * Puts a new adapter over mDatas on the list at every call and rewires both click listeners to
     * it, so mAdapter always refers to the adapter on screen.
     */
    private void setData() {
        mListView.setAdapter(mAdapter = new SwipeAdapter<Exhibitor>(mActivity, mDatas) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Exhibitor exhibitor = (Exhibitor) getItem(position);

                ViewHolder holder;

                // A recycled view keeps its ViewHolder in its tag, which saves the findViewById
                // lookups on later binds.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.adapter_item_proceeding_list, null);
                    holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
                    holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
                    holder.tvExhibitorNo = (TextView) convertView.findViewById(R.id.tv_exhibitor_no);
                    holder.tvCompanyEn = (TextView) convertView.findViewById(R.id.tv_company_en);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The swipe menu is cleared and built again on every bind, because a recycled view
                // may still carry menu views from an earlier row.
                init(convertView, position);
                removeAllMenu(convertView);
                // The single menu button gets the id tv_remove, which onItemMenuClick switches on.
                addMenuView(convertView, createView("移除", Color.rgb(0xFF, 0x42, 0x00), R.id.tv_remove));

                NetworkUtils.displayPictureWithoutResize(exhibitor.logourl, R.drawable.exhibition_logo, holder.ivLogo);
                // The abbreviated name is preferred, and fullname is shown when abbrname is null
                // or empty.
                if (!TextUtils.isEmpty(exhibitor.abbrname))
                    holder.tvCompany.setText(exhibitor.abbrname);
                else
                    holder.tvCompany.setText(exhibitor.fullname);
                // The English name is shown only when en exists, preferring the abbreviated name as
                // for the main name.
                if (exhibitor.en != null) {
                    if (!TextUtils.isEmpty(exhibitor.en.abbrname))
                        holder.tvCompanyEn.setText(exhibitor.en.abbrname);
                    else
                        holder.tvCompanyEn.setText(exhibitor.en.fullname);
                } else {
                    holder.tvCompanyEn.setText("");
                }
                // A null boothid shows as the text "null" after the prefix.
                holder.tvExhibitorNo.setText("展位号: " + exhibitor.boothid);

                return convertView;
            }
        });

        /**
         * 列表点击事件
         */
        mAdapter.setOnItemClickListener(new SwipeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Exhibitor exhibitor = mDatas.get(position);
                if (mSelect) {
                    Intent intent = new Intent();
                    // In select mode the exhibitor goes back as Gson JSON under the "result"
                    // extra, and the activity closes.
                    intent.putExtra("result", new Gson().toJson(exhibitor));
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("exhibitor", new Gson().toJson(exhibitor));
                    startActivity(ProceedingActivity.class, bundle);
                }
            }
        });

        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View item) {
                Exhibitor exhibitor = mDatas.get(position);
                // Saved before the request so that onRemoveProceeding knows which row to drop on
                // success.
                mCurrenPosition = position;

                switch (item.getId()) {
                    case R.id.tv_remove:
                        mProceedingController.removeProceeding(mEventId, exhibitor.id);
                        break;
                }
            }
        });
    }

    /**
     * Builds one swipe menu button with white centred text at 16 scaled pixels, 30 pixels of
     * padding on each side, full row height, and the given background and id.
     */
    private View createView(String name, int backgroundColor, int id) {
        TextView tv = new TextView(mActivity);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setPadding(30, 0, 30, 0);
        tv.setText(name);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setBackgroundColor(backgroundColor);
        tv.setId(id);
        return tv;
    }

    /**
     * This callback and the ones below do nothing, so their results are ignored by this list.
     */
    @Override
    public void onGetExhibitorReceptionList(boolean is_success, ArrayList<Person> receptions, Pagination page, String message) {

    }

    @Override
    public void onAddExhibitorReception(boolean is_success, String message, Person origin, String origin_reception_id) {

    }

    @Override
    public void onApplyExhibitor(boolean is_success, Exhibitor exhibitor, String message) {

    }

    @Override
    public void onSetExhibitorContact(boolean is_success, String message) {

    }

    @Override
    public void onRemoveExhibitorContact(boolean is_success, String message) {

    }

    @Override
    public void onGetExhibitorContactList(boolean is_success, ArrayList<Person> contacts, String message) {

    }

    @Override
    public void onSetCompany(boolean is_success, Company company, String message) {

    }

    @Override
    public void onSearchExhibitor(boolean is_success, ArrayList<Exhibitor> exhibitors, Pagination page, String message) {

    }

    /**
     * Caches the four row views of a recycled convert view.
     */
    static class ViewHolder {

        ImageView ivLogo;
        TextView tvCompany, tvExhibitorNo, tvCompanyEn;
    }


}
