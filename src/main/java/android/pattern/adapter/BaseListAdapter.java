/*
 * Wraps a caller-supplied list as a ListView adapter. The subclass's bindView makes or refills a
 * row. getView then attaches each registered per-id click listener to that row. The editing
 * methods change the same list and call notifyDataSetChanged, so the ListView asks for its rows
 * again.
 */
package android.pattern.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list: subclasses make and fill a row (bindView); clicks on views of a
 * row, registered by id, reach an OnInternalClickListener with the row's item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** Told of a click on a view of a row: the row, the view, its position and its item. */
    public interface OnInternalClickListener<T> {
        void onClick(View itemView, View v, Integer position, T values);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> list;
    /**
     * Keyed by view id, so registering a second listener for the same id replaces the first.
     */
    private final SparseArray<OnInternalClickListener<? super T>> mClickListeners = new SparseArray<>();

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // bindView must return the row; a recycled convertView still carries listeners from its
        // old position, which the loop below replaces.
        final View itemView = bindView(position, convertView, parent);
        // Runs on every bind so that a reused row's listeners point at its new position; a
        // registered id that the row lacks is skipped.
        for (int i = 0; i < mClickListeners.size(); i++) {
            final OnInternalClickListener<? super T> listener = mClickListeners.valueAt(i);
            View view = itemView.findViewById(mClickListeners.keyAt(i));
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up at click time, so it is whatever sits at that position
                    // in the list then.
                    listener.onClick(itemView, v, position, getItem(position));
                }
            });
        }
        return itemView;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty ListView rather than failing here.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are added or removed before a row.
        return position;
    }

    public List<T> getList() {
        return list;
    }

    public void add(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        list.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> items) {
        // A null collection adds nothing, but the ListView is still told to refresh.
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addWithoutDuplicate(T item) {
        // Uses equals, so T needs a fitting equals for this check to find copies.
        if (!list.contains(item)) {
            list.add(item);
        }
        notifyDataSetChanged();
    }

    public void addAllWithoutDuplicate(List<? extends T> items) {
        if (items != null) {
            for (T item : items) {
                // Items added earlier in this loop count too, so duplicates inside the given
                // collection are also dropped, e.g. list [a] with items [a, b, b] becomes [a, b].
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes only the first element equal to the item; an int argument would pick remove(int)
        // and remove by position instead.
        list.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnInViewClickListener(int viewId, OnInternalClickListener<? super T> listener) {
        mClickListeners.put(viewId, listener);
    }
}
