/*
 * Pull-to-load list fragment that shows Task rows, inflated from adapter_item_task, inside the
 * shared fragment_base_list layout. onCreateView inflates the layout and binds the views,
 * initViews installs the Task adapter, and onRefresh resets the load state through the base class.
 * It carries the same tab, search and pagination fields as the exhibitor poster fragment and
 * implements the poster share callback interface.
 */
package cn.velravo.webexpo.butler.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

public class PosterRecommendListFragment extends BaseListFragment implements IPosterShareCallback {
    /**
     * Tab indices 0 and 1. They also index the two-element adapter and pagination arrays below.
     */
    private static final int READ_RANK = 0;
    private static final int INVITATION_LIST = READ_RANK + 1;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;
    public boolean mIsInSearchMode;
    private List<PosterShare> mPosters;
    private BaseRecyclerViewAdapter[] mShareRankAdapters = new BaseRecyclerViewAdapter[2];
    private Pagination[] mPaginations = new Pagination[2];
    /**
     * Read once, when the fragment instance is created, from the static event in MainTabActivity.
     * A later change to that static is not seen by this instance.
     */
    private EventItem mEvent = MainTabActivity.sEvent;

    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    public PosterRecommendListFragment() {
    }

    /**
     * Search text, which starts as an empty string rather than null.
     */
    private String mKeywords = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView and unbinder are assigned before the superclass call, so both are already set when
        // BaseListFragment.onCreateView runs. Binding needs every view listed in
        // PosterRecommendListFragment_ViewBinding to exist in fragment_base_list.
        mView = inflater.inflate(R.layout.fragment_base_list, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Replaces mAdapter with an adapter over Task items that starts with an empty list. Each
        // row is inflated from adapter_item_task without attaching it to the parent.
        mAdapter = new BaseRecyclerViewAdapter<Task>(mActivity, new ArrayList<>()) {
            @Override
            public View createView(ViewGroup parent, int type) {
                return mInflater.inflate(R.layout.adapter_item_task, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder viewHolder, int position) {
                Task task = getItem(position);
                CheckBox rb2 = (CheckBox) viewHolder.get(R.id.cb_select);
                TextView tvTaskTitle = (TextView) viewHolder.get(R.id.tv_task_title);
                TextView tvTodo = (TextView) viewHolder.get(R.id.tv_todo);
                TextView tvDate = (TextView) viewHolder.get(R.id.tv_date);
                ImageView tvAvatar = (ImageView) viewHolder.get(R.id.iv_avatar);
                TextView tvCompleteTaskCount = (TextView) viewHolder.get(R.id.tv_complete_task_count);
                // The task container is set visible on every bind, so each row shows it no matter
                // which row the holder was last bound to.
                viewHolder.get(R.id.ll_task_container).setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRefresh() {
        // The base refresh runs before resetLoadState. No request is issued here, unlike the
        // exhibitor fragment's refresh.
        super.onRefresh();
        resetLoadState();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onGetEventPosters(boolean state, ArrayList<PosterShare> posters, String readNum, String msg) {

    }

    @Override
    public void onGetPosterRecommend(boolean state, ArrayList<PosterShare> posters, String msg) {

    }

    @Override
    public void onGetRecommendList(boolean state, ArrayList<Admission> recommends, Pagination pagination, String msg) {

    }

    @Override
    public void onGetWXPersonList(boolean state, ArrayList<Person> persons, Pagination pagination, String msg) {

    }
}
