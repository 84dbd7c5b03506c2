/*
 * Lists WeChat readers of a poster as Person rows. Each bind and each click parses the person's
 * wxuser JSON string into a WXUser for the avatar and nickname. A row shows an auth mark when a
 * contact is linked in person.person, a level of depth + 1, and mtime as a date-time. The click
 * handlers send an unlinked reader to the bind screen for a result and a linked one to a detail
 * screen. A deeper share level opens ShareLevelActivity.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailStatisticsActivity;
import cn.velravo.webexpo.butler.activity.ShareLevelActivity;
import cn.velravo.webexpo.butler.activity.WechatUserBindActivity;
import cn.velravo.webexpo.butler.model.WXUser;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

import network.user.model.Person;

public class PosterWxReadAdapter extends AlphabetAdapter<Person> {

    private BaseActivity mActivity;

    public PosterWxReadAdapter(final BaseActivity context, List<Person> data, boolean indexVisable) {
        super(context, data, indexVisable);
        mActivity = context;

        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                Person person = (Person) val;

                // The reader's WeChat profile is stored as a JSON string on the Person and parsed
                // again on each click.
                WXUser wxUser = new Gson().fromJson(person.wxuser, WXUser.class);
                Bundle bundle = new Bundle();

                // A null person.person means no contact is linked yet. The bind screen then opens
                // for a result with BIND_WECHAT_USER; otherwise the statistics detail opens.
                if (person.person == null) {
                    // The parsed WXUser is turned back into JSON because the bundle carries only
                    // strings.
                    bundle.putString("wxuser", new Gson().toJson(wxUser));
                    context.startActivityForResult(WechatUserBindActivity.class, bundle, WechatUserBindActivity.BIND_WECHAT_USER);
                } else {
                    bundle.putString("key_contact", new Gson().toJson(person.person));
                    context.startActivity(PersonDetailStatisticsActivity.class, bundle);
                }
            }
        });

        setOnInViewClickListener(R.id.tv_depth_source, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                Person person = (Person) val;
                WXUser wxUser = new Gson().fromJson(person.wxuser, WXUser.class);

                Bundle bundle = new Bundle();

                // Depth 0 repeats the bind-or-open choice of a row click, but a linked contact
                // opens PersonDetailActivity, not the statistics screen.
                if (person.depth == 0) {
                    if (person.person == null) {
                        bundle.putString("wxuser", new Gson().toJson(wxUser));
                        context.startActivityForResult(WechatUserBindActivity.class, bundle, WechatUserBindActivity.BIND_WECHAT_USER);
                    } else {
                        bundle.putString("key_contact", new Gson().toJson(person.person));
                        context.startActivity(PersonDetailActivity.class, bundle);
                    }
                } else {
                    // Any depth above 0 opens the share-level screen for this person, passing null
                    // as the third argument.
                    ShareLevelActivity.startActivity(mActivity, person, null);
                }
            }
        });
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_wxread_user, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Person person = getItem(position);
        // Parsed on every bind; the avatar and nickname come from the WeChat profile, not from
        // person.person.
        WXUser wxUser = new Gson().fromJson(person.wxuser, WXUser.class);

        ImageView avatar = (ImageView) holder.get(R.id.avatar);
        TextView name = (TextView) holder.get(R.id.name);
        ImageView authMarkView = (ImageView) holder.get(R.id.iv_auth_mark);
        TextView createTimeView = (TextView) holder.get(R.id.tv_create_time);
        TextView depthView = (TextView) holder.get(R.id.tv_depth);
        TextView depthSourceView = (TextView) holder.get(R.id.tv_depth_source);

        ImageLoader.getInstance().displayImage(wxUser.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
        name.setText(wxUser.nickname);

        if (person.person != null) {
            authMarkView.setVisibility(View.VISIBLE);
        } else {
            authMarkView.setVisibility(View.GONE);
        }

        // At depth 0 the source view is INVISIBLE rather than GONE, so it keeps its space and the
        // row layout stays aligned.
        if (person.depth > 0) {
            depthSourceView.setVisibility(View.VISIBLE);
        } else {
            depthSourceView.setVisibility(View.INVISIBLE);
        }

        // Depth counts from 0, so depth 0 shows "1级" and depth 2 shows "3级".
        depthView.setText((person.depth + 1) + "级");

        // mtime is in seconds; multiplying by 1000L first does the math in long, giving the
        // milliseconds the formatter expects. The pattern is applied in the device's default time
        // zone.
        createTimeView.setText("时间：" + Utility.getDateTimeByMillisecond(person.mtime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    }
}
