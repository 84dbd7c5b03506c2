/*
 * Declares a recycler adapter over EventItem that hands the given list to the base adapter;
 * createView returns null and bindView sets nothing.
 */
package cn.velravo.webexpo.butler.adapter;

import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.model.EventItem;

import java.util.ArrayList;

public class MeetingInfoAdapter extends BaseRecyclerViewAdapter<EventItem> {

    /**
     * The list is a raw ArrayList, so its element type is not checked here.
     */
    public MeetingInfoAdapter(BaseActivity activity, ArrayList eventInfo) {
        super(activity, eventInfo);
    }

    @Override
    public View createView(ViewGroup viewGroup, int position) {
        return null;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
    }


}
