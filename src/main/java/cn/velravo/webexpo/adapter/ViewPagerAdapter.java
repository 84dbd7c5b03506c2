/*
 * Pages a ViewPager through a fixed list of views built in advance. instantiateItem adds the view
 * for a position to the container and returns the view itself as the page key. isViewFromObject
 * can therefore compare by identity, and destroyItem removes the same view. A null or empty list
 * gives zero pages.
 */
package cn.velravo.webexpo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>
 * ViewPager的适配器，用于ViewPager。
 * </p>
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> mViewList;

    public ViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        if (mViewList == null || mViewList.isEmpty()) {
            return 0;
        }

        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Positions past the list's end fall back to the base PagerAdapter behaviour instead of adding
     * a view.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = getItem(position);
        if (item == null) {
            return super.instantiateItem(container, position);
        } else {
            container.addView(item);
            return item;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position again rather than taken from object, which is the same
        // instance for positions inside the list.
        View item = getItem(position);
        if (item == null) {
            super.destroyItem(container, position, object);
        } else {
            container.removeView(item);
        }
    }

    private View getItem(int position) {
        // A null list or a position at or beyond the size gives null, which the callers route to
        // the base class.
        if (mViewList == null || mViewList.size() <= position) {
            return null;
        }
        return mViewList.get(position);
    }
}
