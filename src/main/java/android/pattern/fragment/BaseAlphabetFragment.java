package android.pattern.fragment;

import android.os.Bundle;
import android.pattern.AlphabetInfo;
import android.pattern.R;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.util.CharacterParser;
import android.pattern.util.PinyinComparator;
import android.pattern.widget.LetterView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * A list of people or companies grouped by the first letter of their names' pinyin
 * (@id/list_view), with a letter bar (@id/right_letter) that jumps to a letter and shows it in
 * @id/dialog. Subclasses put an AlphabetAdapter in mAlphaAdapter and call filledData after filling
 * it. Not paged.
 */
public abstract class BaseAlphabetFragment extends BaseListFragment {

    protected AlphabetAdapter mAlphaAdapter;
    protected ListView mListView;
    protected LetterView mRightLetter;
    protected TextView mAlphabetDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_alphabet_list, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mListView = (ListView) findViewById(R.id.list_view);
        mRightLetter = (LetterView) findViewById(R.id.right_letter);
        mAlphabetDialog = (TextView) findViewById(R.id.dialog);
        if (mRightLetter != null) {
            mRightLetter.setTextView(mAlphabetDialog);
            mRightLetter.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    if (mAlphaAdapter == null || mListView == null || TextUtils.isEmpty(s)) {
                        return;
                    }
                    int position = mAlphaAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListView.setSelection(position);
                    }
                }
            });
        }
    }

    /** Gives each item the first letter of its name's pinyin ("#" if none) and sorts the list by it. */
    @SuppressWarnings("unchecked")
    protected void filledData() {
        if (mAlphaAdapter == null) {
            return;
        }
        CharacterParser parser = CharacterParser.getInstance();
        List<AlphabetInfo> list = mAlphaAdapter.getList();
        for (AlphabetInfo item : list) {
            String name = item.getName();
            String pinyin = TextUtils.isEmpty(name) ? "" : parser.getSelling(name);
            String letter = TextUtils.isEmpty(pinyin) ? "" : pinyin.substring(0, 1).toUpperCase();
            item.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        Collections.sort(list, new PinyinComparator());
        mAlphaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
