/*
 * Shows two tabbed lists for one shared object, poster readers and WeChat readers, each with its
 * own adapter and page counter. The selected tab decides which adapter is active and which
 * controller request loadShareRankList makes. Answers come back through the IPosterShareCallback
 * methods, which append rows and rewrite the totals line. The search box filters rows in memory by
 * name or company against a snapshot taken at the first search. Cancelling the search reloads from
 * the server.
 */
package cn.velravo.webexpo.butler.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.adapter.PosterReadRankAdapter;
import cn.velravo.webexpo.butler.adapter.PosterWxReadAdapter;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.butler.controller.PosterShareController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

public class PosterReadRankFragment extends BaseListFragment implements IPosterShareCallback, View.OnClickListener {

	/**
	 * Tab indexes, also used to index the adapter array and mPageArray.
	 */
	private static final int READ_RANK = 0;
	private static final int WECHAT_READS = 1;

	@BindView(R.id.load_failed_container)
	LinearLayout loadFailedContainer;
	@BindView(R.id.iv_back_top)
	ImageView ivBackTop;
	@BindView(R.id.tl_top_bar_center)
	TabLayout tlTopBarCenter;
	@BindView(R.id.mPullToLoadView)
	PullToLoadViewLocal mPullToLoadView;
	@BindView(R.id.tv_total_count)
	public TextView tvTotalCount;
	@BindView(R.id.search)
	ExtendEditText search;
	@BindView(R.id.cancel_search)
	TextView cancelSearch;
	@BindView(R.id.search_container)
	LinearLayout searchContainer;
	@BindView(R.id.fail_notice)
	TextView failNotice;

	private EventItem mEvent = MainTabActivity.sEvent;

	/**
	 * One adapter and one pagination slot per tab, indexed by READ_RANK and WECHAT_READS.
	 */
	private BaseRecyclerViewAdapter[] mShareRankAdapters = new BaseRecyclerViewAdapter[2];
	private Pagination[] mPaginations = new Pagination[2];
	private List<PosterShare> mPosters;
	/**
	 * Holds the unfiltered rows taken from the active adapter the first time startSearch runs;
	 * later searches filter this same snapshot.
	 */
	private List<PosterShare> mOriginList;
	private String mKeywords = "";
	public boolean mIsInSearchMode;
	/**
	 * objid, kind and eventid are read from the arguments in initViews and decide what the
	 * controller requests.
	 */
	public long objid = 0L;
	private int kind = 0;
	private long eventid = -1;

	public PosterReadRankFragment() {
	}

	/**
	 * @param intent 参数: objid, kind, eventid
	 * @return A new instance of fragment PosterReadRankFragment.
	 */
	public static PosterReadRankFragment newInstance(Intent intent) {
		PosterReadRankFragment fragment = new PosterReadRankFragment();
		Bundle args = new Bundle();

		// Missing extras fall back to -1 for objid and eventid and 0 for kind.
		args.putLong( "objid", intent.getLongExtra( "objid", -1L ) );
		args.putInt( "kind", intent.getIntExtra( "kind", 0 ) );
		args.putLong( "eventid", intent.getLongExtra( "eventid", -1L ) );

		fragment.setArguments( args );
		return fragment;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		this.mView = inflater.inflate( R.layout.fragment_poster_share_rank, container, false );
		this.unbinder = ButterKnife.bind( this, this.mView );
		return super.onCreateView( inflater, container, savedInstanceState );
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Without arguments the field defaults stay: objid 0, kind 0, eventid -1.
		Bundle args = getArguments();
		if (args != null) {
			objid = args.getLong( "objid" );
			kind = args.getInt( "kind" );
			eventid = args.getLong( "eventid" );
		}
		tvTotalCount.setTextColor( Color.DKGRAY );
		mTabCount = 2;
		mShareRankAdapters[READ_RANK] = new PosterReadRankAdapter( mActivity, new ArrayList<PosterShare>(), false );
		mShareRankAdapters[WECHAT_READS] = new PosterWxReadAdapter( mActivity, new ArrayList<>(), false );

		searchContainer.setVisibility( View.VISIBLE );
		search.setHint( "搜索客户姓名" );
		// The search action with empty text shows a toast and is not consumed. Text changes
		// already run startSearch, so this path mainly adds hiding the keyboard.
		search.setOnEditorActionListener( new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mKeywords = v.getText().toString();

					if (TextUtils.isEmpty( mKeywords )) {
						showCustomToast( "请输入搜索内容" );
						return false;
					}

					startSearch();
					Utility.hideSoftInput( getActivity() );

					return true;
				}
				return false;
			}
		} );

		search.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {

			}

			@Override
			public void afterTextChanged( Editable s ) {
				// Filters on every change. An empty string is contained in any string, so clearing
				// the box keeps every row whose person has a non-null name or company.
				mKeywords = s.toString();
				startSearch();
			}
		} );

		// The titles mean poster reads and WeChat reads, in tab index order.
		final String[] titles = new String[]{"海报阅读", "微信阅读"};
		for (int i = 0; i < mTabCount; i++) {
			tlTopBarCenter.addTab( tlTopBarCenter.newTab().setText( titles[i] ) );
		}

		tlTopBarCenter.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected( TabLayout.Tab tab ) {
				int position = tab.getPosition();

				mCurrentTabPosition = tab.getPosition();

				// The search box is hidden on the WeChat tab, so filtering only applies to the
				// poster-read rows.
				if (mCurrentTabPosition == 1) {
					searchContainer.setVisibility( View.GONE );
				} else {
					searchContainer.setVisibility( View.VISIBLE );
				}
				// Switching tabs swaps the active adapter and rebuilds the pull-to-load view
				// around it.
				mAdapter = mShareRankAdapters[position];
				initPullLoadView();
			}

			@Override
			public void onTabUnselected( TabLayout.Tab tab ) {

			}

			@Override
			public void onTabReselected( TabLayout.Tab tab ) {

			}
		} );

		// mAdapter is set directly, so the poster-read adapter is active from the start whether or
		// not the select call below fires the listener.
		mAdapter = mShareRankAdapters[READ_RANK];

		tlTopBarCenter.getTabAt( READ_RANK ).select();
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		cancelSearch.setOnClickListener( this );
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
			case R.id.cancel_search:
				cancelSearch();
				break;
		}
	}

	private void startSearch() {
		mIsInSearchMode = true;
		// The cancel button appears only once the box holds text.
		if (search != null && !TextUtils.isEmpty( search.getText() )) {
			cancelSearch.setVisibility( View.VISIBLE );
		}
		mAdapter.getList();
		List<PosterShare> tempList = new ArrayList<>();

		// The snapshot is taken once. A row matching both name and company goes into tempList
		// twice before reaching addAllWithoutDuplicate. Example: the keyword "Li" matches a person
		// named "Li Wei".
		if (mOriginList == null)
			mOriginList = mAdapter.getList();
		for (PosterShare posterShare : mOriginList) {
			// Rows without a person can't match and drop out of the filtered list.
			if (posterShare.person == null) continue;
			if (posterShare.person.realname != null && posterShare.person.realname.contains( mKeywords )) {
				tempList.add( posterShare );
			}

			if (posterShare.person.company != null && posterShare.person.company.contains( mKeywords )) {
				tempList.add( posterShare );
			}
		}

		// Filtering replaces the adapter's contents, so each new keyword starts again from the
		// snapshot.
		mAdapter.clear();
		mAdapter.addAllWithoutDuplicate( tempList );
	}

	private void cancelSearch() {
		mIsInSearchMode = false;
		// Setting empty text fires the text watcher, so startSearch runs once before the server
		// reload.
		search.setText( "" );
		onRefresh();
		Utility.hideSoftInput( getActivity() );
		findViewById( R.id.cancel_search ).setVisibility( View.GONE );
	}

	@Override
	public void onLoadMore() {
		// Fetches with the current page counter and no reset.
		loadShareRankList();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Load state is reset first, then the selected tab's list is requested again.
		resetLoadState();
		loadShareRankList();
	}

	private void loadShareRankList() {
		// The tab is read from the tab bar itself rather than from mCurrentTabPosition.
		final int currentTab = tlTopBarCenter.getSelectedTabPosition();
		switch (currentTab) {
			case READ_RANK:
				// Only kind 2 sends the event id; other kinds send -1 in its place. Both requests
				// pass 1 as the last argument.
				if (kind == 2)
					new PosterShareController( mActivity, this ).getProductPosters( objid, mPageArray[READ_RANK], eventid, kind, 1 );
				else
					new PosterShareController( mActivity, this ).getProductPosters( objid, mPageArray[READ_RANK], -1, kind, 1 );
				break;
			case WECHAT_READS:
				// The WeChat list is requested with -1 first, then objid, kind and that tab's
				// page.
				new PosterShareController( mActivity, this ).getWXPersonList( -1, objid, kind, mPageArray[WECHAT_READS] );
				break;
			default:
				break;
		}
	}

	@Override
	public void onGetEventPosters( boolean success, ArrayList<PosterShare> list, String totalReads, String msg ) {
		// On failure neither the list nor the totals line changes, and msg is not shown.
		if (success) {
			// Results always go to the poster-read adapter. The count shown is the number of rows
			// it holds, so it covers every page loaded, not just this response.
			mShareRankAdapters[READ_RANK].addAllWithoutDuplicate( list );
			tvTotalCount.setTextColor( Color.DKGRAY );
			tvTotalCount.setText( "共有 " );
			// Counts are wrapped in a red font tag so Html.fromHtml shows them red inside
			// dark-gray text. With 12 rows and totalReads "340", the line reads 共有 12 人分享，总计阅读 340
			// 次。
			Spanned sharerCount = Html.fromHtml( "<font color='#ff0000'>" + mShareRankAdapters[READ_RANK].getItemCount() + "</font>" );
			tvTotalCount.append( sharerCount );
			tvTotalCount.append( " 人分享，总计阅读 " );
			Spanned readCount = Html.fromHtml( "<font color='#ff0000'>" + totalReads + "</font>" );
			tvTotalCount.append( readCount );
			tvTotalCount.append( " 次。" );
			tvTotalCount.setVisibility( View.VISIBLE );
		}
	}

	@Override
	public void onGetPosterRecommend( boolean success, ArrayList<PosterShare> list, String msg ) {
	}

	@Override
	public void onGetWXPersonList( boolean success, ArrayList<Person> list, Pagination pg, String msg ) {
		if (success) {
			// Uses addAll, unlike the poster tab's addAllWithoutDuplicate. pg.total is read on
			// every success, so the caller must supply a pagination object then.
			mShareRankAdapters[WECHAT_READS].addAll( list );
			// Shows the server's total of readers, not just the size of the page just received.
			tvTotalCount.setText( "共" + pg.total + "人" );
			tvTotalCount.setVisibility( View.VISIBLE );
		}
	}

	@Override
	public void onGetRecommendList( boolean success, ArrayList<Admission> list, Pagination pg, String msg ) {
	}
}
