package android.pattern.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses make a row (createView) and fill it (bindView);
 * clicks on views of a row, registered by id, reach an OnInternalClickListener with the row's item.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /** Told of a click on a view of a row: the row, the view, its position and its item. */
    public interface OnInternalClickListener<T> {
        void onClick(View itemView, View v, Integer position, T values);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> list;
    private final SparseArray<OnInternalClickListener<? super T>> mClickListeners = new SparseArray<>();

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract void bindView(RecyclerViewHolder holder, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(createView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        bindView(holder, position);
        for (int i = 0; i < mClickListeners.size(); i++) {
            final OnInternalClickListener<? super T> listener = mClickListeners.valueAt(i);
            View view = holder.get(mClickListeners.keyAt(i));
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < getItemCount()) {
                        listener.onClick(holder.itemView, v, pos, getItem(pos));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /** The adapter's own list (changes to it show after notifyDataSetChanged). */
    public List<T> getList() {
        return list;
    }

    /** The item in the list that equals the given one, or null. */
    public T get(T item) {
        int index = list.indexOf(item);
        return index < 0 ? null : list.get(index);
    }

    public void add(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        list.add(position, item);
        notifyDataSetChanged();
    }

    /** Puts the item in place of the one at this position. */
    public void updata(int position, T item) {
        list.set(position, item);
        notifyDataSetChanged();
    }

    /** Adds the item unless an equal one is in the list already. */
    public void addWithoutDuplicate(T item) {
        if (!list.contains(item)) {
            list.add(item);
        }
        notifyDataSetChanged();
    }

    /** Adds the item at this position unless an equal one is in the list already. */
    public void addWithoutDuplicate(int position, T item) {
        if (!list.contains(item)) {
            list.add(position, item);
        }
        notifyDataSetChanged();
    }

    /** Adds the items that no item of the list equals. */
    public void addAllWithoutDuplicate(List<? extends T> items) {
        if (items != null) {
            for (T item : items) {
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
