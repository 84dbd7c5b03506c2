// Stand-in for the image-editor SDK's cursor-backed RecyclerView adapter (not in the tree).
package com.adobe.android.ui.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

public abstract class RecyclerCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor mCursor;

    /**
     * Context and flags are ignored in this stub, so no observer is registered on the cursor and
     * the list changes only through swapCursor or changeCursor. The platform CursorAdapter, which
     * takes the same arguments, registers a content observer when FLAG_REGISTER_CONTENT_OBSERVER
     * is set.
     */
    public RecyclerCursorAdapter(Context context, Cursor cursor, int flags) {
        mCursor = cursor;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /** The cursor moved to the position, or null. */
    public Object getItem(int position) {
        return null != mCursor && mCursor.moveToPosition(position) ? mCursor : null;
    }

    @Override
    public int getItemCount() {
        return null != mCursor && !mCursor.isClosed() ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        return null != getItem(position) ? mCursor.getLong(0) : RecyclerView.NO_ID;
    }

    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = mCursor;
        mCursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (null != old && old != cursor) old.close();
    }
}
