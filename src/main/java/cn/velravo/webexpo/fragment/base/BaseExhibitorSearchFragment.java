/*
 * Alphabet list base for exhibitors with an in-memory text filter. Each edit of the search field
 * filters mExhibitors by company Chinese full name or booth id and swaps the RecyclerView to a
 * separate search adapter. Clearing the field swaps back to mAdapter. No request is made for the
 * search, so subclasses must keep mExhibitors filled for it to find anything. The exhibitor and
 * event callbacks are all empty.
 */
package cn.velravo.webexpo.fragment.base;

import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.ExhibitorAdapter;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * 展商SearchList页面基类;
 * 包含RecyclerView
 */
public class BaseExhibitorSearchFragment extends BaseAlphabetFragment implements IExhibitorCallback, IEventCallback {

    /**
     * Filled by BaseExhibitorSearchFragment_ViewBinding; cancelSearch, search and searchContainer
     * are required views there.
     */
    @BindView(R.id.cancel_search)
    public TextView cancelSearch;

    @BindView(R.id.search)
    public EditText search;

    @BindView(R.id.search_container)
    public LinearLayout searchContainer;
    /**
     * Bound as optional, so it is null in layouts without it, and searchExhibitors checks for
     * that.
     */
    @BindView(R.id.tv_exhibitor_count)
    public TextView tvExhibitorCount;

    /**
     * Holds only the filtered rows, so mAdapter keeps the full list and can be restored at once
     * when the search is cleared. A subclass whose rows are not exhibitors sets an adapter of
     * their kind.
     */
    protected BaseRecyclerViewAdapter mSearchAdapter;
    /**
     * The full list that getSearchList filters.
     */
    protected ArrayList<Exhibitor> mExhibitors = new ArrayList<>();


    @Override
    protected void initViews() {
        super.initViews();
        // search is fetched again here, right before initSearchView uses it.
        search = (EditText) findViewById(R.id.search);

        initSearchView();
    }

    protected void initSearchView() {
        search.setHint("搜索公司名字/展位号");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every change to the text, so results follow each keystroke.
                searchExhibitors(s.toString());
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, since the filtering already ran as the
                // text changed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utility.hideSoftInput(mActivity);
                    return true;
                }
                return false;
            }
        });

        mSearchAdapter = new ExhibitorAdapter(mActivity, new ArrayList<Exhibitor>(), false);
    }

    /**
     * Empty text brings back the main adapter and the count. Otherwise mSearchAdapter is cleared
     * before it is filled, because addAllWithoutDuplicate would keep earlier matches.
     */
    private void searchExhibitors(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            mRecyclerView.setAdapter(mAdapter);
            if (tvExhibitorCount != null)
                tvExhibitorCount.setVisibility(View.VISIBLE);
        } else {
            mSearchAdapter.clear();
            mSearchAdapter.addAllWithoutDuplicate(getSearchList(keyword));
            mRecyclerView.setAdapter(mSearchAdapter);
            if (tvExhibitorCount != null)
                tvExhibitorCount.setVisibility(View.GONE);

            LogUtil.d("tester search count:" + mSearchAdapter.getItemCount());
        }
    }

    /**
     * A plain, case-sensitive substring match. An exhibitor matches if either its company full
     * name or its booth id contains the keyword, and empty fields are skipped. Keyword "A1"
     * matches booth "A12".
     */
    protected ArrayList getSearchList(String keyword) {
        ArrayList<Exhibitor> searchList = new ArrayList<>();

        for (Exhibitor ex: mExhibitors) {
            if (!TextUtils.isEmpty(ex.company_zh.fullname) && ex.company_zh.fullname.contains(keyword)
                    || (!TextUtils.isEmpty(ex.boothid) && ex.boothid.contains(keyword))) {
                searchList.add(ex);
            }
        }
        return searchList;
    }

    /**
     * The event and exhibitor callbacks below are empty, so results are dropped unless a subclass
     * overrides them.
     */
    @Override
    public void onPublishEvent(boolean success, String errorMessage) {

    }

    @Override
    public void onParticipantEvent(boolean success, String errorMessage) {

    }

    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> eventItems, String errorMessage) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem updatedEvent, String errorMessage) {

    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> organizers, String errorMessage) {

    }

    @Override
    public void onGetEventList(boolean success, EventBean eventBean, String errorMessage) {

    }

    @Override
    public void onGetEventDetail(boolean success, EventItem eventItem, String errorMessage) {

    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> eventFiles, String errorMessage) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean eventParticipantBean, String errorMessage) {

    }

    @Override
    public void onAddExhibitorReception(boolean success, String qrCode, Person worker, String errorMessage) {

    }

    @Override
    public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errorMessage) {

    }

    @Override
    public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String errorMessage) {

    }

    @Override
    public void onGetExhibitorContactList(boolean success, ArrayList<Person> contacts, String errorMessage) {

    }

    @Override
    public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> workers, Pagination pagination, String errorMessage) {

    }

    @Override
    public void onSetExhibitorContact(boolean success, String errorMessage) {

    }

    @Override
    public void onRemoveExhibitorContact(boolean success, String errorMessage) {

    }

    @Override
    public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errorMessage) {

    }
}
