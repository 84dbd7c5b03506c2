/*
 * Ranks poster shares by reach in AlphabetAdapter rows showing name, company and title, avatar,
 * and read, forward and order counts. Three click targets open screens for the share's person or
 * uid. Each click uses MainTabActivity.sEvent.id when the share's eventid is 0. The source text is
 * hidden on every bind, and a row without a person is hidden with holder.setVisibility(false).
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonListActivity;
import cn.velravo.webexpo.butler.activity.RegisterTicketOrderActivity;
import cn.velravo.webexpo.model.PosterShare;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PosterReadRankAdapter extends AlphabetAdapter<PosterShare> {

    private BaseActivity mActivity;

    public PosterReadRankAdapter(final BaseActivity context, List<PosterShare> data, boolean indexVisable) {
        super(context, data, indexVisable);
        mActivity = context;

        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                PosterShare posterShare = (PosterShare) val;

                long eventid = posterShare.eventid;
                // Zero falls back to the current event; eventid 0 under current event 42 sends 42.
                eventid = eventid == 0 ? MainTabActivity.sEvent.id : eventid;

                Bundle bundle = new Bundle();
                bundle.putLong("event_id", eventid);

                Gson gson = new Gson();
                String js = gson.toJson(posterShare.person);
                bundle.putString("key_contact", js);
                // Turns off both detail-screen extras, the same as the invitation list does.
                bundle.putBoolean("show_poster", false);
                bundle.putBoolean("import_organization", false);
                context.startActivity(PersonDetailActivity.class, bundle);

            }
        });

        setOnInViewClickListener(R.id.tv_source, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                PosterShare posterShare = (PosterShare) val;

                long eventid = posterShare.eventid;
                eventid = eventid == 0 ? MainTabActivity.sEvent.id : eventid;

                Bundle bundle = new Bundle();
                bundle.putLong("uid", posterShare.uid);
                // PersonListActivity receives the event under "objid", not "eventid".
                bundle.putLong("objid", eventid);
                context.startActivity(PersonListActivity.class, bundle);
            }
        });

        // tv_share_count is the view that shows ordernum, so this click opens the ticket orders
        // linked to the share's uid.
        setOnInViewClickListener(R.id.tv_share_count, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                PosterShare posterShare = (PosterShare) val;

                long eventid = posterShare.eventid;
                eventid = eventid == 0 ? MainTabActivity.sEvent.id : eventid;

                Bundle bundle = new Bundle();
                bundle.putLong("uid", posterShare.uid);
                bundle.putLong("eventid", eventid);
                context.startActivity(RegisterTicketOrderActivity.class, bundle);
            }
        });
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_poster_share, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        PosterShare posterShare = getItem(position);

        TextView name = (TextView) holder.get(R.id.name);
        ImageView avatar = (ImageView) holder.get(R.id.avatar);
        TextView source = (TextView) holder.get(R.id.tv_source);
        TextView title = (TextView) holder.get(R.id.tv_company_title);

        TextView readCountView = (TextView) holder.get(R.id.tv_read_count);
        TextView shareCountView = (TextView) holder.get(R.id.tv_forward_count);
        TextView orderCountView = (TextView) holder.get(R.id.tv_share_count);

        // Set on every bind because holders are reused; this list never shows the source count.
        source.setVisibility(View.GONE);

        if (posterShare.person != null) {
            name.setText(posterShare.person.realname);
            // A single space separates company and title here, while the invitation list uses two.
            title.setText(posterShare.person.company + " " + posterShare.person.title);

            ImageLoader.getInstance().displayImage(posterShare.person.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_icon));
            holder.setVisibility(true);
        } else {
            holder.setVisibility(false);
        }

        // The counts are written even for hidden rows; each number is appended after its label,
        // for example readnum 12 gives "阅读数: 12".
        readCountView.setText("阅读数: " + posterShare.readnum);
        shareCountView.setText("转发数: " + posterShare.sharenum);
        orderCountView.setText("订单数: " + posterShare.ordernum);

    }
}
