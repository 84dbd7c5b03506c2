/*
 * Shows poster-share records as recycler-view rows, each with the sharer's name, company, title
 * and avatar plus read, forward and share-registration counts. The constructor registers three
 * in-row click handlers: on the row container, the source label and the share-count label. Each
 * handler casts the clicked values to PosterShare, resolves an event id and opens a different
 * activity with a Bundle. createView inflates the row layout, and bindView fills it from
 * getItem(position).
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

public class ReadRankAdapter extends AlphabetAdapter<PosterShare> {
    
    private BaseActivity mActivity;
    public ReadRankAdapter(final BaseActivity context, List<PosterShare> data, boolean showHeader) {
        super(context, data, showHeader);
        mActivity = context;
        
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                PosterShare object = (PosterShare) values;
                long eventid = object.eventid;
                // An eventid of 0 means the record carries no event, so the id of
                // MainTabActivity.sEvent is used instead. A record with eventid 0 opens the
                // current event, and one with 57 keeps 57. sEvent must therefore be set before
                // such a row is tapped.
                if(0==eventid) {
                    eventid = MainTabActivity.sEvent.id;
                }

                Bundle bundle = new Bundle();
                bundle.putLong("event_id", eventid);
                // The person is passed as JSON text under key_contact, and Gson turns a null
                // person into the string "null".
                bundle.putString("key_contact", new Gson().toJson(object.person));
                bundle.putBoolean("show_poster", false);
                bundle.putBoolean("import_organization", false);
                context.startActivity(PersonDetailActivity.class, bundle);
            }
        });
        
        setOnInViewClickListener(R.id.tv_source, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                PosterShare object = (PosterShare) values;
                long eventid = object.eventid;
                if(0==eventid) {
                    eventid = MainTabActivity.sEvent.id;
                }
                
                Bundle bundle = new Bundle();
                bundle.putLong("uid", object.uid);
                // Each target activity reads its own key names. The event id goes under objid
                // here, under event_id for the detail screen and under eventid for the order
                // screen.
                bundle.putLong("objid", eventid);
                context.startActivity(PersonListActivity.class, bundle );
            }
        });
        
        setOnInViewClickListener(R.id.tv_share_count, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                PosterShare object = (PosterShare) values;
                long eventid = object.eventid;
                if(0==eventid) {
                    eventid = MainTabActivity.sEvent.id;
                }
                
                Bundle bundle = new Bundle();
                bundle.putLong("uid", object.uid);
                bundle.putLong("eventid", eventid);
                context.startActivity(RegisterTicketOrderActivity.class, bundle);
            }
        });
        
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        PosterShare item = getItem(position);
        TextView tvName = holder.get(R.id.name);
        ImageView ivAvatar = holder.get(R.id.avatar);
        TextView tvSource = holder.get(R.id.tv_source);
        TextView tvComapnTitleText = holder.get(R.id.tv_company_title);
        TextView tvReadCountText = holder.get(R.id.tv_read_count);
        TextView tvForwardCountText = holder.get(R.id.tv_forward_count);
        TextView tvShareCountText = holder.get(R.id.tv_share_count);
        
        // Without a person the row is hidden through the holder. The three count labels below are
        // still filled on every bind, whether or not the row is hidden.
        if(null==item.person) {
            holder.setVisibility(false);
        }else{
            holder.setVisibility(true);
            tvName.setText(item.person.realname);
            // String concatenation prints a null company or title as the text null.
            tvComapnTitleText.setText(item.person.company+" "+item.person.title);
            // Loads the avatar with rounded-bitmap options built around the default_img drawable.
            ImageLoader.getInstance().displayImage(item.person.avatarurl, ivAvatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
        }
        tvReadCountText.setText("阅读数: "+item.readnum);
        tvForwardCountText.setText("转发数: "+item.sharenum);
        tvShareCountText.setText("分享注册数: "+item.ordernum);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler view attaches the row itself.
        return mInflater.inflate(R.layout.adapter_item_poster_share, parent, false);
    }

}
