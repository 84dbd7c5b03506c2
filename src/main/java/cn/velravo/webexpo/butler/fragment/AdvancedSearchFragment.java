/*
 * Lists the people found by an advanced search on name, title, company and address, which come
 * from the fragment arguments. Each load calls PersonController.searchAllPerson with the page
 * stored for the current tab. The results come back through the IPersonCallback methods, which
 * append them to PersonAdapter and store the next page until the server reports that none is left.
 * The head row shows the total count and an export button that opens task selection. The
 * importTask and import_custom flags are set before a request, so that the matching callback
 * either shows a notice or finishes the activity instead of listing results.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class AdvancedSearchFragment extends BaseListFragment implements IPersonCallback, View.OnClickListener, PersonAdapter.IBindHeadViewCallback {
    /**
     * The TYPE_ constants are the list modes compared against mType. They choose the import
     * confirm path and whether duplicate rows are allowed.
     */
    public static final String TYPE_PERSON = "type_person";
    public static final String TYPE_POTENTIAL_PERSON = "type_target_person";//潜在客户
    public static final String TYPE_SIGN_UP = "type_sign_up";//报名名单
    public static final String TYPE_IMPORT_PERSONS = "type_import_persons";//导入客户
    public static final String TYPE_SEARCH = "type_search";
    public static final String TYPE_PERSON_ALL = "type_person_all";//全部客户
    public static final String TYPE_TRAFFIC = "type_traffic";//车辆
    public static final String TYPE_HOTEL = "type_hotel";//酒店
    public static final String TYPE_SEAT = "type_seat";//座位
    /**
     * Search criteria read from the arguments in initViews and sent unchanged with every
     * searchAllPerson request.
     */
    public String mName;
    public String mTitle;
    public String mCompany;
    public String mAddress;
    public boolean mIsInSearchMode;
    LinearLayout header_view_container;
    TextView tvTotalCount;
    TextView tvPersonTitle;
    TextView tvExportTask;
    LinearLayout searchContainer;
    TextView cancelSearch;
    LinearLayout search_container;
    ExtendEditText search;
    LinearLayout llPersonContainer;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fab_add_person)
    ImageView fabAddPerson;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    LinearLayout order_task_layout;
    private TextView tvSearchResult;
    /**
     * Built in initViews, once mActivity is set; all result callbacks come back to this
     * fragment.
     */
    private PersonController mPersonController;
    private String mKeywords = "";
    private String mType = TYPE_PERSON;
    /**
     * mEventId keeps -1 here and is handed to PersonAdapter as it stands.
     */
    private int mScope = 0;
    private long mEventId = -1;
    public int mPayStatus = 0;
    public Task mTask = null;
    private boolean mImporting;
    /**
     * When true, the next onGetPersonList shows a notice instead of adding rows; onGetPersonList
     * sets it back to false.
     */
    private boolean importTask = false;
    private int mPotentialCount = 0;
    /**
     * When true, the next onSearchPerson returns the task to the calling activity and finishes it
     * instead of listing results.
     */
    private boolean import_custom = false;
    protected int mStart = INIT_PAGE_NUMBER;
    /**
     * Holds pagination.total from the last successful load; -1 means no load has succeeded yet.
     */
    private int mPersonCount = -1;
    private TextView tvImportTask;

    public static AdvancedSearchFragment newInstance(Bundle bundle) {
        AdvancedSearchFragment fragment = new AdvancedSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_person, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // The fragment layout is inflated and bound first, and the base class's result is what
        // gets returned as the fragment's view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initViews() {
        super.initViews();
        mPersonController = new PersonController(mActivity, this);
        if (getArguments() != null) {
            mName = getArguments().getString("name");
            mTitle = getArguments().getString("title");
            mCompany = getArguments().getString("company");
            mAddress = getArguments().getString("address");
        }
        // The adapter is created after the arguments are read, with the current mEventId and
        // mType, and this fragment passed as the head-view callback.
        mAdapter = new PersonAdapter(mActivity, new ArrayList<Profile>(), mEventId, mType, this);
    }

    @Override
    public void bindHeadView(RecyclerViewHolder holder) {
        // The head-row views exist only once the adapter binds that row, which is why
        // updateTotalCount checks tvTotalCount for null.
        header_view_container = holder.get(R.id.header_view_container);
        tvTotalCount = holder.get(R.id.tv_total_count);
        tvExportTask = holder.get(R.id.tv_export_task);
        searchContainer = holder.get(R.id.search_container);
        searchContainer.setVisibility(View.GONE);
        tvExportTask.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.tv_import_persons:
                // An adapter count of 1 or less is treated as nothing to import. The non-potential
                // path also requires search keywords. Both paths ask for confirmation under
                // request code 400, which onActivityResult handles.
                if (mType.equals(TYPE_POTENTIAL_PERSON) || mType.equals(TYPE_SIGN_UP)) {
                    if (mAdapter.getItemCount() <= 1) {
                        return;
                    }
                    ConfirmActivity.startActivity(this, "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消", 400);
                } else {
                    if (!(mAdapter.getItemCount() > 1)) {
                        return;
                    }
                    if (TextUtils.isEmpty(mKeywords)) {
                        return;
                    }
                    ConfirmActivity.startActivity(this, "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消", 400);
                }

                break;
            case R.id.tv_export_task:
                args.putBoolean("is_selecting", true);
                // Opens TaskActivity in selecting mode; its result arrives with
                // REQUEST_CODE_SELECT_TASK, which onActivityResult accepts without doing anything.
                mActivity.startActivityForResult(TaskActivity.class, args, TaskActivity.REQUEST_CODE_SELECT_TASK);
                break;
        }
    }

    public void selectPicture() {
        AndroidImagePicker.getInstance()
                .pickSingle(mActivity, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        // Only the first picked item is used; its path is stored in filePath.
                        filePath = items.get(0).path;
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 126:
            case 127:
                onRefresh();
                break;
            case 400:
                // In import mode the current keywords are searched under the selected task, and
                // onSearchPerson then finishes the activity. In every other mode a search command
                // carrying the keywords is returned directly to the caller.
                if (mType.equals(TYPE_IMPORT_PERSONS)) {
                    import_custom = true;
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), mTask.id, 0);
                } else {
                    Intent intent = new Intent();
                    Command command = new Command();
                    command.uri = "/v1/search/person";
                    command.param.put("word", mKeywords);
                    intent.putExtra("method", command);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }

                break;
            case TaskActivity.REQUEST_CODE_SELECT_TASK:

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public void getFilterTask(long task_id) {
        // Makes the onGetPersonList call this request triggers show a notice instead of updating
        // the list. The request differs from getPersonList only in passing task_id and 0 for its
        // last two arguments.
        importTask = true;
        long eventId = 0;
        if (TextUtils.equals(TYPE_PERSON, mType)) {
            if (MainTabActivity.sProfile != null) {
                if (FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER != Constants.APP_FLAVOR_2) {
                    eventId = MainTabActivity.sProfile.id;
                }
            }
        }
        mPersonController.searchAllPerson(mPageArray[mCurrentTabPosition], mName, mTitle, mCompany, mAddress, "", "", task_id, 0);
    }

    @Override
    public void onRefresh() {
        // resetLoadState runs first so the reload starts from the initial page rather than the
        // stored next page.
        resetLoadState();
        getPersonList();
    }

    @Override
    public void onLoadMore() {
        // Continues from the page that the last updatePersonList stored for the current tab.
        getPersonList();
    }

    private void getPersonList() {
        mPersonController.searchAllPerson(mPageArray[mCurrentTabPosition], mName, mTitle, mCompany, mAddress, "", "", -1, -1);
    }

    private int getMulti() {
        // Returns 1 only when the hosting activity's title is exactly "全部客户"; it returns -1 when
        // there is no activity or the title is anything else.
        if (mActivity == null || !TextUtils.equals(mActivity.getTitle(), "全部客户")) {
            return -1;
        } else {
            return 1;
        }
    }

    // Traffic, hotel and seat lists may legitimately contain the same person more than once
    private boolean maybeDuplicated() {
        // Example: mType TYPE_HOTEL sets id to 1, which matches a case and returns true.
        // TYPE_PERSON matches nothing, so id stays -1 and the method returns false.
        final int[] id = {-1};
        String type = mType;
        switch (type) {
            case TYPE_SEAT:
                id[0] = 2;
                break;
            case TYPE_HOTEL:
                id[0] = 1;
                break;
            case TYPE_TRAFFIC:
                id[0] = 0;
                break;
        }
        switch (id[0]) {
            case 0:
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    @Override
    public void onGetPersonList(boolean result, ArrayList<Profile> list, Pagination pagination, String msg) {
        LogUtil.d("zheng onGetPersonList result:" + result);
        // A response to getFilterTask only shows a notice asking the user to refresh later; the
        // list is left unchanged.
        if (importTask) {
            importTask = false;
            ConfirmActivity.startActivity(mActivity, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
        } else {
            updatePersonList(result, list, pagination);
        }
    }

    @Override
    public void onSearchPerson(boolean b, ArrayList<Profile> profiles, Pagination pagination, String message) {

        // Sends the current task back to the calling activity as Gson JSON, then finishes the
        // activity.
        if (importTask) { // the reply of the export to a task (PersonController answers it here)
            onGetPersonList(b, profiles, pagination, message);
        } else if (import_custom) {
            Intent intent = new Intent();
            intent.putExtra("task", new Gson().toJson(mTask));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            showCustomToast("导入完成");
        } else {
            // Only the all-persons mode switches the adapter into search mode before the rows are
            // added.
            if (TextUtils.equals(mType, TYPE_PERSON_ALL)) {
                ((PersonAdapter) mAdapter).setSearchMode(true);
            }
            updatePersonList(b, profiles, pagination);
        }
    }

    @Override
    public void onGetPersonDetail(boolean result, Person person, String msg) {

    }

    @Override
    public void onSetPerson(boolean result, Person person, String msg) {

    }

    @Override
    public void onFeedback(boolean result, String msg) {

    }

    @Override
    public void onGetPersonProfile(boolean result, Profile person, String msg) {

    }

    private void updateTotalCount(Pagination pagination) {
        // Does nothing until the head row has been bound and a pagination object is available. The
        // export button is shown together with the count.
        if (tvTotalCount != null && pagination != null) {
            tvTotalCount.setVisibility(View.VISIBLE);
            tvExportTask.setVisibility(View.VISIBLE);
            tvTotalCount.setText("客户(" + pagination.total + "人)");
        }
    }

    private void updatePersonList(boolean result, ArrayList<Profile> list, Pagination pagination) {
        // The loading state is ended even when the request failed; only a successful result
        // changes the page, the count or the rows.
        onLoadfinished();
        if (result) {
            LogUtil.d("zhengzjpp totalcount:" + pagination.total);
            updateTotalCount(pagination);
            // Example: if next is 3, the following onLoadMore requests page 3. If next is -1,
            // isHasLoadedAll is set and no further pages are wanted.
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            mPersonCount = pagination.total;
            if (mAdapter != null) {
                // Traffic, hotel and seat modes append every row. All other modes go through
                // addAllWithoutDuplicate, which filters out repeats.
                if (maybeDuplicated()) {
                    mAdapter.addAll(list);
                } else {
                    mAdapter.addAllWithoutDuplicate(list);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
