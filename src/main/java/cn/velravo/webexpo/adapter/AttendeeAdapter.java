/*
 * Alphabet-grouped list of attendees. Each row shows the avatar, name, title and company, and
 * hides its divider on the last row. Tapping a row's root container opens the attendee detail
 * screen with the attendee passed as JSON under the "attendee" key.
 */
package cn.velravo.webexpo.adapter;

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
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttendeeAdapter extends AlphabetAdapter<Attendee> {

    public AttendeeAdapter(final BaseActivity context, List<Attendee> list, boolean showAlphabet) {
        super(context, list, showAlphabet);
        // values is the clicked row's item, and Gson serializes it so the detail activity can read
        // it back from the bundle.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("attendee", new Gson().toJson(values));
                context.startActivity(AttendeeDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Attendee attendee = (Attendee) getItem(position);
        ImageView avatar = (ImageView) holder.get(R.id.iv_attendee_avatar);
        ImageView divide = (ImageView) holder.get(R.id.iv_divider);
        TextView name = (TextView) holder.get(R.id.tv_attendee_name);
        TextView title = (TextView) holder.get(R.id.tv_attendee_title);
        TextView company = (TextView) holder.get(R.id.tv_attendee_company);

        // The avatar is loaded with rounded-bitmap options, using default_img as the drawable
        // given to those options.
        ImageLoader.getInstance().displayImage(attendee.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
        // Name formatting is handled by Utils.setNameView rather than set directly from a field.
        Utils.setNameView(name, attendee);
        title.setText(attendee.title);
        company.setText(attendee.company);
        // Only the final row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == getItemCount() - 1) {
            divide.setVisibility(View.GONE);
        } else {
            divide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        return mInflater.inflate(R.layout.adapter_item_attendee, parent, false);
    }

}
