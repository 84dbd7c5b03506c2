/*
 * Base class for list fragments whose rows are grouped by first letter. filledData gives each row
 * a sort letter from the pinyin of its name, then sorts the adapter's list. A side LetterView
 * scrolls the RecyclerView to the first row of the letter being touched. Subclasses must fill
 * mAdapter with AlphabetInfo items inside an AlphabetAdapter, because both paths cast to those
 * types.
 */
package cn.velravo.webexpo.fragment.base;

import android.os.Bundle;
import android.pattern.AlphabetInfo;
import android.pattern.util.CharacterParser;
import android.pattern.util.PinyinComparator;
import android.pattern.widget.LetterView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.adapter.AlphabetAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 字母RecyclerViewList基类
 */
public abstract class BaseAlphabetFragment extends android.pattern.fragment.BaseListFragment {

    /**
     * 侧边栏滚动条
     */
    protected LetterView mRightLetter;
    /**
     * Given to mRightLetter through setTextView in initRightLetterView.
     */
    protected TextView mAlphabetDialog;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    protected PinyinComparator mPinyinComparator;
    /**
     * 汉字转换成拼音的类
     */
    protected CharacterParser mCharacterParser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The alphabet layout is inflated only when mView is null, so a view built earlier is
        // reused, and super then runs with this layout already in place.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_alphabet_listview, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Set before super.initViews so that any paging state the base class sets up there starts
        // from 0.
        INIT_PAGE_NUMBER = 0;//索引从0开始
        super.initViews();

        initRightLetterView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The parser and comparator are created here, so filledData must not run before
        // initEvents.
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();
    }

    /**
     * 为列表数据填充首字母并排序
     */
    @SuppressWarnings("unchecked")
    protected void filledData() {
        // Every element must be an AlphabetInfo, or the cast below throws ClassCastException.
        List list = mAdapter.getList();
        for (int i = 0, size = list.size(); i < size; ++i) {
            AlphabetInfo obj = (AlphabetInfo) list.get(i);
            String name = obj.getName();
            if (!TextUtils.isEmpty(name)) {
                // 汉字转换成拼音
                String pinyin = mCharacterParser.getSelling(name);
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = "";
                }
                String sortString = "";
                // Only the first pinyin character is used: "zhangsan" gives "Z". An empty name, or
                // a first character that is not A–Z (a digit, for example), gives "#".
                if (pinyin.length() > 0) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    obj.setSortLetters(sortString.toUpperCase());
                } else {
                    obj.setSortLetters("#");
                }
            } else {
                obj.setSortLetters("#");
            }
        }

        // 根据a-z进行排序源数据
        Collections.sort(mAdapter.getList(), mPinyinComparator);
        // The sort works in place on the adapter's own list, so the notify call is what redraws
        // the rows in their new order.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化右侧字母滚动条
     */
    protected void initRightLetterView() {
        // Layouts without a right_letter view get no letter bar, and no listener is set.
        mRightLetter = (LetterView) findViewById(R.id.right_letter);
        mAlphabetDialog = (TextView) findViewById(R.id.dialog);
        if (mRightLetter != null) {
            mRightLetter.setTextView(mAlphabetDialog);
            mRightLetter
                    .setOnTouchingLetterChangedListener(new LetterListViewListener());
        }
    }

    @Override
    public void showCustomToast(String msg) {
        // Toasts go through the application-wide helper rather than the base class.
        WebExpoApplication.showCustomToast(msg);
    }

    /**
     * Refresh and load-more do nothing here; subclasses that page must override them.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    private class LetterListViewListener implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (mAdapter == null) {
                return;
            }
            // Looks up the first character of the touched letter. -1 means no row starts with it,
            // so the list does not scroll.
            int position = ((AlphabetAdapter) mAdapter).getPositionForSection(s.charAt(0));
            if (position != -1) {
                mRecyclerView.scrollToPosition(position);
            }
        }
    }
}
