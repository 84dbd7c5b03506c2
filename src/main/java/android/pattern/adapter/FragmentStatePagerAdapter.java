/*
 * Serves a fixed list of fragments as pages and pairs each page with the title at the same index.
 * Both lists come from the caller and are kept as given; the page count follows the fragments
 * alone.
 */
package android.pattern.adapter;

import android.pattern.BaseFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles (title i goes with fragment i).
 */
public class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private final ArrayList<String> mTitles;
    private final ArrayList<BaseFragment> mFragments;

    public FragmentStatePagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<BaseFragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or fewer titles than fragments, gives null: with three fragments
        // and two titles, page 2 has no title.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
