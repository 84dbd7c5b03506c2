/*
 * List of people that can carry a header row. When a callback is supplied, position 0 is the
 * header: it is bound once through IBindHeadViewCallback, and clear() re-inserts a placeholder
 * Person to hold that slot. The other rows show an avatar, name and formatted creation time.
 * Tapping an avatar opens PersonDetailActivity with the person as JSON under "key_contact".
 * Without a callback, every position is a normal item.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import network.user.model.Person;

public class EnterpriseEventAdapter extends BaseRecyclerViewAdapter<Person> {

    private BaseActivity mActivity;
    /**
     * Ensures the header callback runs only once; clear() resets it so the header is filled again
     * after a reload.
     */
    private boolean mIsHeadBinded;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    public interface IBindHeadViewCallback {
        void bindHeadView(RecyclerViewHolder holder);
    }

    /**
     * When null, there is no header type and clear() adds no placeholder.
     */
    private IBindHeadViewCallback mCallback;


    public EnterpriseEventAdapter(final BaseActivity activity, List<Person> list, IBindHeadViewCallback callback) {
        super(activity, list);
        mActivity = activity;
        mCallback = callback;
        setOnInViewClickListener(R.id.iv_target_avatar, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Person person = (Person) values;
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(person));
                activity.startActivity(PersonDetailActivity.class, bundle);
            }
        });
    }

    @Override
    synchronized public void clear() {
        super.clear();
        mIsHeadBinded = false;
        if (mCallback != null) {
            Person person = new Person();
            add(person);
        }
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        // Header holders return here even on later rebinds, so the callback's content is written
        // only once per clear.
        if (getItemViewType(position) == TYPE_HEAD) {
            if (!mIsHeadBinded) {
                if (mCallback != null)
                    mCallback.bindHeadView(holder);
                mIsHeadBinded = true;
            }

            return;
        }
        // Visibility is reset because a recycled holder may have been hidden for an earlier null
        // item.
        holder.setVisibility(true);
        Person person;
        if (getItem(position) instanceof Person) {
            person = (Person) getItem(position);
            if (person == null) {
                holder.setVisibility(false);
                LogUtil.d("zhengpp PotentialPerson:" + new Gson().toJson(getItem(position)));
                return;
            }
        } else {
            // A null item hides its row and stops before any view is read.
            if (getItem(position) == null) {
                holder.setVisibility(false);
                return;
            } else {
                LogUtil.d("zhengzj item:" + getItem(position).getClass().getName());
                person = (Person) getItem(position);
            }
        }
        ImageView avatar = (ImageView) holder.get(R.id.avatar);
        TextView name = (TextView) holder.get(R.id.name);
        TextView title = (TextView) holder.get(R.id.tv_company_title);
        TextView createTime = (TextView) holder.get(R.id.tv_create_time);

        // The avatar is loaded with rounded-bitmap options, using default_avatar as the drawable
        // given to those options.
        ImageLoader.getInstance().displayImage(person.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_avatar));
        name.setText(person.fullname);

        // The creation time is shown in the tv_create_time view after formatting by Utils.getTime.
        createTime.setText(Utils.getTime(person.ctime));
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // The header and item layouts are inflated through the activity's inflater rather than
        // mInflater.
        if (viewType == TYPE_HEAD) {
            return mActivity.getLayoutInflater().inflate(R.layout.enterprise_info_header, parent, false);
        } else {
            return mActivity.getLayoutInflater().inflate(R.layout.adapter_item_person, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when a callback exists, matching the placeholder that
        // clear() inserts there.
        if (mCallback != null) {
            if (position == 0)
                return TYPE_HEAD;
            else
                return TYPE_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

}
