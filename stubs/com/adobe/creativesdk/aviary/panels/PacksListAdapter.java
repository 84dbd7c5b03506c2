// Stand-in for the image-editor SDK's content pack list adapter (not in the tree): holds the pack
// tray rows and counts them by view type (1 external pack, 2 installed pack, others); the view
// holders are made by the concrete stickers panel, which is not in the tree either.
package com.adobe.creativesdk.aviary.panels;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adobe.creativesdk.aviary.internal.cds.TrayColumnsAbstract.CursorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tray rows in a list that changeCursor replaces, and counts rows by their view type; in
 * this stub the saved state carries no data and creates no view holders.
 */
public abstract class PacksListAdapter extends RecyclerView.Adapter<PacksListAdapter.BaseViewHolder> {
    static final int TYPE_EXTERNAL = 1, TYPE_INSTALLED = 2, TYPE_RECENT = 8;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, BaseViewHolder holder);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ExternalPackViewHolder extends BaseViewHolder {
        public String identifier;
        public boolean free;

        public ExternalPackViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class InternalPackViewHolder extends BaseViewHolder {
        public InternalPackViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SaveState implements Parcelable {
        public SaveState() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel in) {
                return new SaveState();
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
    }

    private final List<CursorWrapper> mItems = new ArrayList<>();

    public void changeCursor(List<CursorWrapper> items) {
        mItems.clear();
        if (null != items) mItems.addAll(items);
        notifyDataSetChanged();
    }

    public CursorWrapper getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getId();
    }

    public int getItemTypeCount(int type) {
        int count = 0;
        for (CursorWrapper item : mItems) if (item.getType() == type) count++;
        return count;
    }

    public boolean hasRecents() {
        return getItemTypeCount(TYPE_RECENT) > 0;
    }

    public boolean hasSingleInstalledPack() {
        return getItemTypeCount(TYPE_INSTALLED) == 1;
    }

    public int getFirstInstalledPackAdapterPosition() {
        for (int i = 0; i < mItems.size(); i++) if (mItems.get(i).getType() == TYPE_INSTALLED) return i;
        return -1;
    }

    public Parcelable onSaveInstanceState() {
        return new SaveState();
    }
}
