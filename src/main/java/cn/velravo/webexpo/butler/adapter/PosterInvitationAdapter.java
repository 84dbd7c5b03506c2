/*
 * Shows poster shares in an AlphabetAdapter list, with name, company and title, admission count
 * and a rounded avatar. A share without a person is hidden with holder.setVisibility(false). A row
 * click opens the person's detail screen with the person as JSON. A click on the count opens the
 * recommendation list for the share's uid. Both clicks use MainTabActivity.sEvent.id when the
 * share's eventid is 0.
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
import cn.velravo.webexpo.butler.activity.PosterRecommendListActivity;
import cn.velravo.webexpo.model.PosterShare;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PosterInvitationAdapter extends AlphabetAdapter<PosterShare> {

    private BaseActivity mActivity;

    public PosterInvitationAdapter(final BaseActivity context, List<PosterShare> data, boolean indexVisable) {
        super(context, data, indexVisable);
        mActivity = context;

        // val is the row's PosterShare, taken from the bound data by the base adapter.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                PosterShare posterShare = (PosterShare) val;

                long eventid = posterShare.eventid;
                // Zero means the share carries no event; for example eventid 0 under current event
                // 42 sends 42, while eventid 7 sends 7.
                eventid = eventid == 0 ? MainTabActivity.sEvent.id : eventid;

                Bundle bundle = new Bundle();
                bundle.putLong("event_id", eventid);
                Gson gson = new Gson();

                String js = gson.toJson(posterShare.person);
                bundle.putString("key_contact", js);

                // Both detail-screen extras are turned off for this entry point.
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
                // This screen reads "eventid", while the detail screen above reads "event_id".
                bundle.putLong("eventid", eventid);
                bundle.putLong("uid", posterShare.uid);

                context.startActivity(PosterRecommendListActivity.class, bundle);
            }
        });
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_poster_invitation, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        PosterShare posterShare = getItem(position);

        TextView name = (TextView) holder.get(R.id.name);
        ImageView avatar = (ImageView) holder.get(R.id.avatar);
        TextView source = (TextView) holder.get(R.id.tv_source);
        TextView title = (TextView) holder.get(R.id.tv_company_title);

        if (posterShare.person != null) {
            name.setText(posterShare.person.realname);
            // Concatenating with "" turns the numeric admissionnum into text, because setText with
            // an int would be read as a resource id.
            source.setText(posterShare.admissionnum + "");
            title.setText(posterShare.person.company + "  " + posterShare.person.title);

            ImageLoader.getInstance().displayImage(posterShare.person.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
            // Rows without a person stay bound but hidden, so positions still match the data list.
            holder.setVisibility(true);
        } else {
            holder.setVisibility(false);
        }

    }
}
