// Stand-in for com.hwy.swipelistviewlibrary.adapter.SwipeAdapter of the third-party swipe list library
// (not served). Subclasses build each row in getView and give it menu buttons with addMenuView; a
// SwipeListView shows every row inside a SwipeRow that slides left to uncover those buttons.
package com.hwy.swipelistviewlibrary.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class SwipeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> mItems;
    private final WeakHashMap<View, List<View>> mMenus = new WeakHashMap<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemMenuClickListener mOnItemMenuClickListener;
    private BaseAdapter mRowAdapter;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemMenuClickListener {
        void onItemMenuClick(int position, View view);
    }

    public SwipeAdapter(Context context, List<T> datas) {
        mContext = context;
        mItems = datas;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Readies a row view built by getView for the row at position; its old menu buttons stay until removeAllMenu. */
    public void init(View view, int position) {
        if (!mMenus.containsKey(view)) mMenus.put(view, new ArrayList<View>());
    }

    public void removeAllMenu(View view) {
        List<View> menus = mMenus.get(view);
        if (menus != null) menus.clear();
    }

    public void addMenuView(View view, View menu) {
        init(view, 0);
        mMenus.get(view).add(menu);
    }

    public void remove(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    public void updata(int position, T item) {
        mItems.set(position, item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mOnItemMenuClickListener = listener;
    }

    /** The adapter that a SwipeListView shows: each row of this one inside a SwipeRow. */
    public BaseAdapter rowAdapter() {
        if (mRowAdapter == null) mRowAdapter = new RowAdapter();
        return mRowAdapter;
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return SwipeAdapter.this.getCount();
        }

        @Override
        public Object getItem(int position) {
            return SwipeAdapter.this.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return SwipeAdapter.this.getItemId(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            SwipeAdapter.this.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            SwipeAdapter.this.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(mContext);
            final View content = SwipeAdapter.this.getView(position, row.content, row);
            row.setContent(content);
            row.close();
            row.menuBox.removeAllViews();
            List<View> menus = mMenus.get(content);
            if (menus != null) {
                for (final View menu : menus) {
                    if (menu.getParent() instanceof ViewGroup) ((ViewGroup) menu.getParent()).removeView(menu);
                    row.menuBox.addView(menu, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    final SwipeRow r = row;
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            r.close();
                            if (mOnItemMenuClickListener != null) mOnItemMenuClickListener.onItemMenuClick(position, v);
                        }
                    });
                }
            }
            final SwipeRow r = row;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (r.getScrollX() != 0) {
                        r.close();
                    } else if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, content);
                    }
                }
            });
            return row;
        }
    }

    /** A row as wide as the list, with its menu buttons laid out just past its right edge; dragging left uncovers them. */
    static class SwipeRow extends ViewGroup {
        View content;
        final LinearLayout menuBox;
        private final int mTouchSlop;
        private float mDownX, mDownY;
        private int mStartScroll;
        private boolean mDragging;

        SwipeRow(Context context) {
            super(context);
            menuBox = new LinearLayout(context);
            menuBox.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuBox);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setClickable(true);
        }

        void setContent(View view) {
            if (view == content) return;
            if (content != null) removeView(content);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            content = view;
            addView(view, 0);
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                LayoutParams lp = content.getLayoutParams();
                int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
                height = content.getMeasuredHeight();
            }
            menuBox.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            if (content != null) content.layout(0, 0, width, content.getMeasuredHeight());
            menuBox.layout(width, 0, width + menuBox.getMeasuredWidth(), b - t);
        }

        /** True once the touch has become a sideways drag of this row. */
        private boolean track(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mStartScroll = getScrollX();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = mDownX - ev.getX();
                    if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                        mDragging = true;
                        ViewParent parent = getParent();
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (mDragging) {
                        int max = menuBox.getMeasuredWidth();
                        scrollTo(Math.max(0, Math.min(max, mStartScroll + (int) dx)), 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        boolean open = getScrollX() > menuBox.getMeasuredWidth() / 2;
                        scrollTo(open ? menuBox.getMeasuredWidth() : 0, 0);
                        mDragging = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return track(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (track(ev)) {
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
            return super.onTouchEvent(ev);
        }
    }
}
