/*
 * Shows the current event's notes as a paged list with a keyword search mode. onRefresh resets
 * paging and onLoadMore continues it, and both go through getNoteList. In search mode, getNoteList
 * calls ButlerService.getSearchNotes directly; otherwise it asks NoteController for kind mKind,
 * and the result arrives in onGetNoteList. A search starts on the keyboard's search action or
 * whenever the text becomes non-empty, and cancelSearch leaves search mode and reloads. A search
 * shows one page and then marks everything loaded, while normal pages advance mStart from
 * page.next until it is -1.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.BaseListActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.adapter.NoteAdapter;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.ButlerService;
import cn.velravo.webexpo.util.HttpConfig;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 业务圈 List Activity
 *
 * ## 功能说明
 * 1. 搜索笔记，点击键盘搜索按钮，即执行搜索操作
 *
 */
public class BusinessCircleActivity extends BaseListActivity implements INoteCallback
{
    protected NoteController mNoteController = new NoteController(this, this);
    private TextView cancelSearch;
	/**
	 * Used only for searches; normal loads go through mNoteController.
	 */
	private ButlerService mButlerService = WebExpoApplication.retrofit.create(ButlerService.class);
	/**
	 * Tells getNoteList which source to use. startSearch sets it and cancelSearch clears it.
	 */
	public boolean mIsInSearchMode;
	/**
	 * Holds the latest keywords. Search callbacks compare them with the keywords they were sent
	 * with, so stale results are thrown away.
	 */
	private String mKeywords = "";
	/**
	 * Sent to the controller as the note kind on each normal load; subclasses change it.
	 */
	public int mKind = 0;


	@Override
    protected void initViews()
    {
        super.initViews();
        setTitle("业务圈");
        mAdapter = new NoteAdapter(this, new ArrayList<>(), MainTabActivity.sEvent.id);
		// NoteActivity keeps the search container hidden.
		if (!(this instanceof NoteActivity)){
			findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
		}
        updateSearchUI();
    }

    @Override
    protected void initEvents()
    {
        super.initEvents();
    }

    @Override
    public void onRefresh()
    {
        resetLoadState();
	    getNoteList();
    }
    
    @Override
    public void onLoadMore()
    {
	    getNoteList();
    }
    
    protected void getNoteList(){
    	if (mIsInSearchMode){
		    // Captures the keywords at request time so the callbacks can tell whether newer input
		    // has arrived since.
		    final String keywords = mKeywords;
		    mButlerService.getSearchNotes(NetworkConfig.getQueryMap(), keywords, mStart, HttpConfig.COUNT_PER_PAGE)
		            .enqueue(new retrofit2.Callback<ListResult<Note>>()
		            {
			            @Override
			            public void onResponse(Call<ListResult<Note>> call, Response<ListResult<Note>> response)
			            {
				            LogUtil.d("devtag getTodoList onResponse");
				            // Ignores the reply if search was cancelled or the keywords changed in
				            // the meantime; for example, a reply for "ab" that arrives after "abc"
				            // was typed is dropped.
				            if (!mIsInSearchMode || !keywords.equals(mKeywords)) return;
				            if (response.body() != null)
				            {
					            LogUtil.d("devtag getTodoList onResponse normal");
					            // Clears first, so each search shows a single page, and the
					            // isHasLoadedAll flag below stops any load-more.
					            mAdapter.clear();
					            List<Note> list = response.body().list;
								mAdapter.addAllWithoutDuplicate(list);
				            }
				            onLoadfinished();
				            isHasLoadedAll = true;
			            }
			
			            @Override
			            public void onFailure(Call<ListResult<Note>> call, Throwable t)
			            {
				            LogUtil.d("devtag getTodoList onFailure");
				            if (!mIsInSearchMode || !keywords.equals(mKeywords)) return;
				            showCustomToast(t.getMessage());
				            onLoadfinished();
				            isHasLoadedAll = true;
			            }
		            });
	    } else {
		    mNoteController.getNoteList(mStart, mKind);
	    }
    }

    @Override
    public void onGetNoteList(boolean success, ArrayList<Note> list, Pagination page, String message)
    {
        // Ends the loading state for both success and failure.
        onLoadfinished();
        if (success)
        {
            // page.next is the next start offset; -1 means the last page has been read.
            mStart = page.next;
            if (mStart == -1) isHasLoadedAll = true;
	        // Skips notes that are already in the adapter in case pages overlap.
	        mAdapter.addAllWithoutDuplicate(list);
        } else
        {
	        showCustomToast(message);
        }
    }
    
	@Override
	public void onPostNote(boolean success, String message)
	{
		
	}
	
	private void updateSearchUI()
    {
        search = (ExtendEditText) findViewById(R.id.search);
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
	        search.setHint("搜索记录／姓名／公司");
            search.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                    mKeywords = v.getText().toString();
                    // For empty input it shows a toast and returns false, leaving the action to
                    // the default handling.
                    if (TextUtils.isEmpty(mKeywords)) { showCustomToast("请输入搜索内容"); return false; }

	                    startSearch();
                    Utility.hideSoftInput(BusinessCircleActivity.this);
		                    return true;
                    }
                    return false;
                }
            });
            search.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
                @Override
                public void afterTextChanged(Editable s)
                {
                    // Each non-empty edit starts a new search at once, so typing sends one request
                    // per change. Emptying the box does not leave search mode; only cancelSearch
                    // does.
                    if (!TextUtils.isEmpty(s.toString())) {
                		mKeywords = s.toString();
                	    startSearch();
                    }
                }
            });

    }
	
	private void startSearch() {
		mIsInSearchMode = true;
		// The cancel button appears only when the box holds text.
		if (search != null && !TextUtils.isEmpty(search.getText())){
			cancelSearch.setVisibility(View.VISIBLE);
		}
		onRefresh();
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId()){
			case R.id.cancel_search:
				cancelSearch();
				break;
			default:
				super.onClick(view);
		}
	}
	
	private void cancelSearch(){
		// Leaves search mode before the text is cleared. The empty text then makes
		// afterTextChanged do nothing, and onRefresh loads the normal list.
		mIsInSearchMode = false;
		search.setText("");
		onRefresh();
		Utility.hideSoftInput(BusinessCircleActivity.this);
		findViewById(R.id.cancel_search).setVisibility(View.GONE);
	}
	
}
