/*
 * Lists customer profiles that match a condition code built from three integer arguments, and can
 * turn the result into a task or import it into one. Page requests go through PersonController.
 * Its callbacks onGetPersonList and onSearchPerson feed updatePersonList, which moves the page
 * cursor in mPageArray, fills the PersonAdapter and updates the header count. The header views
 * exist only after the adapter calls bindHeadView, so code that uses them checks for null. The
 * import flow uses request codes: a confirm screen under 400 either starts the import search or
 * returns a search command to the calling activity.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ConditionSearchFragment extends BaseListFragment implements IPersonCallback, View.OnClickListener, PersonAdapter.IBindHeadViewCallback {

    public static final String TYPE_SEARCH = "type_search";
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    /**
     * The controller reports back through the IPersonCallback methods of this fragment, chiefly
     * onGetPersonList and onSearchPerson.
     */
    private PersonController mPersonController;
    private String mKeywords = "";
    /**
     * mType picks the adapter mode, the import branch, the duplicate policy and the onSearchPerson
     * branch. No method in this class assigns mType or mEventId again, so the adapter receives
     * TYPE_PERSON and -1.
     */
    private String mType = TYPE_PERSON;
    private long mEventId = -1;
    public static final String TYPE_SIGN_UP = "type_sign_up";
    public static final String TYPE_PERSON = "type_person";
    public static final String TYPE_PERSON_ALL = "type_person_all";

    public static final String TYPE_POTENTIAL_PERSON = "type_target_person";
    public static final String TYPE_HOTEL = "type_hotel";
    public static final String TYPE_SEAT = "type_seat";
    public static final String TYPE_TRAFFIC = "type_traffic";
    public static final String TYPE_IMPORT_PERSONS = "type_import_persons";
    /**
     * When the import finishes, its id is sent with the import search and the whole object is
     * returned to the caller as Gson JSON.
     */
    public Task mTask = null;
    /**
     * A one-shot flag set by getConditionTask: the next onGetPersonList call shows a notice in
     * place of list rows and clears it.
     */
    private boolean importTask = false;
    private int mPotentialCount = 0;
    /**
     * Set just before the import search so that onSearchPerson ends the activity with the task
     * instead of showing rows.
     */
    private boolean import_custom = false;

    protected int mStart = INIT_PAGE_NUMBER;

    /**
     * Stays -1 until the first successful page, then holds pagination.total.
     */
    private int mPersonCount = -1;

    LinearLayout header_view_container;
    LinearLayout searchContainer;
    TextView tvTotalCount;
    TextView tvExportTask;

    public boolean mIsInSearchMode;

    // Search conditions; their sum is sent as the condition code
    public int strPhone;
    public int strEmail;
    public int strAddress;


    /**
     * The bundle should carry strPhone, strEmail and strAddress as ints; initViews reads them.
     */
    public static ConditionSearchFragment newInstance(Bundle bundle) {
        ConditionSearchFragment fragment = new ConditionSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and bound here, before the base onCreateView is called; the view
        // returned is the one the base class supplies.
        mView = inflater.inflate(R.layout.fragment_person, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mPersonController = new PersonController(mActivity, this);
        if (getArguments() != null) {
            // A missing key reads as 0, so an absent condition adds nothing to the sum sent to the
            // server.
            strPhone = getArguments().getInt("strPhone", 0);
            strEmail = getArguments().getInt("strEmail", 0);
            strAddress = getArguments().getInt("strAddress", 0);
        }

        // The adapter is built after the arguments are read and gets this fragment as its
        // head-view callback, so bindHeadView runs when the header is bound.
        mAdapter = new PersonAdapter(mActivity, new ArrayList<Profile>(), mEventId, mType, this);
    }

    @Override
    public void bindHeadView(RecyclerViewHolder mRecyclerViewHolder) {

        // Caches the header views for updateTotalCount; until this runs, tvTotalCount is null and
        // count updates are skipped.
        header_view_container = (LinearLayout) mRecyclerViewHolder.get(R.id.header_view_container);
        tvTotalCount = (TextView) mRecyclerViewHolder.get(R.id.tv_total_count);
        tvExportTask = (TextView) mRecyclerViewHolder.get(R.id.tv_export_task);
        searchContainer = (LinearLayout) mRecyclerViewHolder.get(R.id.search_container);
        // The header's own search box stays hidden because filtering here comes from the condition
        // arguments.
        searchContainer.setVisibility(View.GONE);
        tvExportTask.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_export_task:
                bundle.putBoolean("is_selecting", true);
                // Opens the task list in selecting mode under REQUEST_CODE_SELECT_TASK;
                // onActivityResult accepts that code without further action.
                mActivity.startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SELECT_TASK);

                break;
            case R.id.tv_import_persons:
                // For potential-customer and sign-up lists, the adapter needs more than one item.
                // Other types also need non-empty keywords. If either check fails, the tap does
                // nothing.
                if (mType.equals(ConditionSearchFragment.TYPE_POTENTIAL_PERSON) || mType.equals(ConditionSearchFragment.TYPE_SIGN_UP)) {
                    if (mAdapter.getItemCount() <= 1) {
                        return;
                    }
                    // The confirmation reuses request code 400, which onActivityResult maps to the
                    // import or return step.
                    ConfirmActivity.startActivity(this, "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消", 400);

                } else {

                    if (mAdapter.getItemCount() <= 1) {
                        return;
                    }
                    if (TextUtils.isEmpty(mKeywords)) {
                        return;
                    }

                    ConfirmActivity.startActivity(this, "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消", 400);
                }
                break;


        }
    }

    public void selectPicture() {

        AndroidImagePicker.getInstance().pickSingle(mActivity, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override

            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is dropped before any request code is checked, including
        // codes the default case would pass to the base class.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 126:
            case 127:
                // A result from request 126 or 127 reloads the list from the first page.
                onRefresh();
                break;
            case 400:
                if (mType.equals(ConditionSearchFragment.TYPE_IMPORT_PERSONS)) {
                    // The flag must be set before the search starts so that its callback finishes
                    // the activity instead of listing rows; the search uses the current page
                    // cursor, the keywords, getMulti() and the task id.
                    import_custom = true;
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), mTask.id, 0);
                } else {
                    // For other types, no import runs here: the caller receives a Command for
                    // /v1/search/person carrying the keywords as word, and this screen closes.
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

    public void getConditionTask(long taskId) {
        // The flag is set before the request, so the matching onGetPersonList call shows the "may
        // take a few seconds, refresh later" notice instead of adding rows.
        importTask = true;
        if (TextUtils.equals(TYPE_PERSON, mType) && MainTabActivity.sProfile != null
                && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
            long profileId = MainTabActivity.sProfile.id;
        }

        // The three conditions are added into one code. For example, strPhone 1, strAddress 0 and
        // strEmail 4 send "5", together with taskId and 0.
        int sum = strPhone + strAddress + strEmail;
        mPersonController.conditionSearch(mPageArray[mCurrentTabPosition], String.valueOf(sum), taskId, 0);
    }


    @Override
    public void onRefresh() {
        // Load state is reset before fetching, so a refresh starts again from the base class's
        // initial state instead of appending to the old page.
        resetLoadState();
        getPersonList();
    }

    @Override
    public void onLoadMore() {
        getPersonList();
    }

    private void getPersonList() {
        int sum = strPhone + strAddress + strEmail;
        // Plain list loads send -1 for both the task id and the last argument, which is what
        // separates them from getConditionTask.
        mPersonController.conditionSearch(mPageArray[mCurrentTabPosition], String.valueOf(sum), -1, -1);
    }

    @Override
    public void onGetPersonList(boolean result,
                                ArrayList<Profile> profileArrayList, Pagination pagination, String msg) {
        LogUtil.d("tester onGetPersonList result:" + result);
        // This callback serves both the list loads and getConditionTask; the importTask flag
        // decides which of them the response belongs to.
        if (importTask) {
            importTask = false;
            ConfirmActivity.startActivity(mActivity, "数据量大时可能需要几秒的时间，请稍后再次刷新！");

        } else {
            updatePersonList(result, profileArrayList, pagination);
        }

    }

    @Override
    public void onSearchPerson(boolean result, ArrayList<Profile> profileArrayList, Pagination pagination, String msg) {
        // An import result ends the screen right away, returning mTask as JSON with RESULT_OK; the
        // toast is shown as the activity closes.
        if (importTask) { // the reply of the export to a task (PersonController answers it here)
            onGetPersonList(result, profileArrayList, pagination, msg);
        } else if (import_custom) {
            Intent intent = new Intent();
            intent.putExtra("task", new Gson().toJson(mTask));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            showCustomToast("导入完成");
        } else if (TextUtils.equals(mType, TYPE_PERSON_ALL)) {
            ((PersonAdapter) mAdapter).setSearchMode(true);
            // The all-customers type puts the adapter into search mode before appending, and every
            // other type appends as is.
            updatePersonList(result, profileArrayList, pagination);
        } else {
            updatePersonList(result, profileArrayList, pagination);
        }


    }

    private void updateTotalCount(Pagination pagination) {
        // Returns early if the header has not been bound yet or the server sent no pagination.
        if (tvTotalCount == null || pagination == null) {
            return;
        }

        tvTotalCount.setVisibility(View.VISIBLE);
        tvExportTask.setVisibility(View.VISIBLE);
        // With pagination.total 25 the header reads "客户(25人)", and the export button is shown at
        // the same time.
        tvTotalCount.setText("客户(" + pagination.total + "人)");
    }

    private void updatePersonList(boolean result, ArrayList<Profile> profileArrayList, Pagination pagination) {
        // The loading state ends on failure too; a failed response then changes nothing else, and
        // the cursor stays where it was.
        onLoadfinished();

        if (result) {
            LogUtil.d("tester42 totalcount:" + pagination.total);
            updateTotalCount(pagination);

            // The server's next cursor replaces this tab's entry. For example, next 3 is stored
            // for the next onLoadMore, and next -1 sets isHasLoadedAll.
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) { // 没有了
                isHasLoadedAll = true;
            }
            mPersonCount = pagination.total;
            if (mAdapter != null) {
                // Seat, hotel and traffic lists append everything; every other type drops profiles
                // already in the adapter.
                if (maybeDuplicated()) {
                    mAdapter.addAll(profileArrayList);
                } else {
                    mAdapter.addAllWithoutDuplicate(profileArrayList);
                }

            }

        }

    }

    private int getMulti() {
        // Returns 1 only when the host activity's title is exactly "全部客户" ("all customers"),
        // otherwise -1; the value is passed to the import search.
        if (mActivity != null && TextUtils.equals(mActivity.getTitle(), "全部客户"))
            return 1;
        return -1;
    }

    /**
     * Seat, hotel and traffic lists may legitimately contain the same person more than once.
     */
    private boolean maybeDuplicated() {
        boolean maybeDuplicated = false;
        switch (mType) {
            case TYPE_SEAT:
            case TYPE_HOTEL:
            case TYPE_TRAFFIC:
                maybeDuplicated = true;
                break;
            default:
                break;
        }
        return maybeDuplicated;
    }

    @Override
    public void onGetPersonProfile(boolean result, Profile profile, String msg) {

    }

    @Override
    public void onGetPersonDetail(boolean result, Person person, String msg) {

    }

    @Override
    public void onFeedback(boolean result, String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSetPerson(boolean b, Person person, String s) {

    }
}
