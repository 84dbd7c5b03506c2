/*
 * Shows a list of notes as RecyclerView rows, optionally topped by a header row whose content is
 * filled by the caller through IBindHeadViewCallback. With a callback, clear() puts a blank Note
 * at position 0 so that getItemViewType can treat that slot as the header and createView inflates
 * the header layout for it. bindView hands the header to the callback once, then for each note row
 * fills the target person, an optional source user block, the photo with a count of extra images,
 * the summary and the time. Click listeners set up in the constructor open the person detail
 * screen from the avatar and the image browser from the photo.
 */
package cn.velravo.webexpo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ImageBrowserActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseInfoAdapter extends BaseRecyclerViewAdapter<Note> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private BaseActivity mActivity;
    private IBindHeadViewCallback mCallback;
    /**
     * Set after the header has been handed to the callback and reset by clear(), so bindHeadView
     * runs once per clear cycle even when the RecyclerView rebinds position 0.
     */
    private boolean mIsHeadBinded;

    public interface IBindHeadViewCallback {
        void bindHeadView(RecyclerViewHolder holder);
    }

    public EnterpriseInfoAdapter(final BaseActivity activity, List<Note> list, IBindHeadViewCallback callback) {
        super(activity, list);
        mActivity = activity;
        mCallback = callback;
        // Passes the note's person to PersonDetailActivity as a JSON string under "key_contact";
        // obj is the Note bound to the clicked row.
        setOnInViewClickListener(R.id.iv_target_avatar, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object obj) {
                Note item = (Note) obj;
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(item.person));
                activity.startActivity(PersonDetailActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.iv_photo, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object obj) {
                Note note = (Note) obj;
                Intent intent = new Intent(activity, ImageBrowserActivity.class);
                // The slider list wins over the single photourl, matching what bindView shows;
                // otherwise a one-element list is built from photourl so the browser always
                // receives a list.
                if (note.sliderurls != null && note.sliderurls.size() > 0) {
                    intent.putStringArrayListExtra("photos", note.sliderurls);
                } else {
                    ArrayList<String> photourls = new ArrayList<>();
                    photourls.add(note.photourl);
                    intent.putStringArrayListExtra("photos", photourls);
                }
                intent.putExtra("editable", false);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mIsHeadBinded = false;
        if (mCallback != null) {
            add(new Note());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tied to position 0 only while a callback is set; without one every
        // position, including 0, is a normal note row.
        if (mCallback != null && position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            if (!mIsHeadBinded) {
                if (mCallback != null)
                    mCallback.bindHeadView(holder);
                mIsHeadBinded = true;
            }
            return;
        }

        holder.setVisibility(true);

        Note mItem;
        // A null item fails the instanceof test and lands in the else branch, which hides the row
        // instead of binding it.
        if (getItem(position) instanceof Note) {
            mItem = getItem(position);
            if (mItem == null) {
                holder.setVisibility(false);
                LogUtil.d("alpha PotentialPerson:" + new Gson().toJson(getItem(position)));
                return;
            }
        } else {
            if (getItem(position) == null) {
                holder.setVisibility(false);
                return;
            }
            LogUtil.d("beta item:" + getItem(position).getClass().getName());
            mItem = getItem(position);
        }


        ImageView iv_target_avatar = (ImageView) holder.get(R.id.iv_target_avatar);
        ImageView iv_source_avatar = (ImageView) holder.get(R.id.iv_source_avatar);
        ImageView iv_photo = (ImageView) holder.get(R.id.iv_photo);
        TextView tv_summary = (TextView) holder.get(R.id.tv_summary);
        TextView tv_target_name = (TextView) holder.get(R.id.tv_target_name);
        TextView tv_source_name = (TextView) holder.get(R.id.tv_source_name);
        TextView tv_source_title = (TextView) holder.get(R.id.tv_source_title);
        TextView tv_source_company = (TextView) holder.get(R.id.tv_source_company);
        TextView tv_time = (TextView) holder.get(R.id.tv_time);
        TextView tv_count = (TextView) holder.get(R.id.tv_count);
        TextView tv_target_company = (TextView) holder.get(R.id.tv_target_company);
        LinearLayout ll_source_container = (LinearLayout) holder.get(R.id.ll_source_container);

        // When a note has no person, the user takes its place as the target and user is cleared,
        // so the source block below stays hidden for that note.
        if (mItem.person == null) {
            mItem.person = mItem.user;
            mItem.user = null;
        }
        // The source block is shown only when the note has a user and its objid differs from the
        // signed-in profile's id.
        if (mItem.objid != MainTabActivity.sProfile.id && mItem.user != null) {
            ll_source_container.setVisibility(View.VISIBLE);
        } else {
            ll_source_container.setVisibility(View.GONE);
        }

        if (mItem.user != null) {
            ImageLoader.getInstance().displayImage(mItem.user.avatarurl, iv_source_avatar, ImageLoadOptions.getOptions());
            Utils.setNameView(tv_source_name, mItem.user);
            // The title is wrapped in parentheses, so "Manager" becomes "(Manager)"; an empty or
            // null title clears the TextView.
            if (!TextUtils.isEmpty(mItem.user.title)) {
                tv_source_title.setText("(" + mItem.user.title + ")");
            } else {
                tv_source_title.setText("");
            }
            tv_source_company.setText(mItem.user.company);
        }
        if (mItem.person != null) {
            tv_target_company.setText(mItem.person.company);
            ImageLoader.getInstance().displayImage(mItem.person.avatarurl, iv_target_avatar, ImageLoadOptions.getOptions());
        } else {
            tv_target_company.setText("");
            ImageLoader.getInstance().displayImage(null, iv_target_avatar, ImageLoadOptions.getOptions());
        }

        iv_photo.setVisibility(View.GONE);
        tv_count.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mItem.photourl)) {
            iv_photo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mItem.photourl, iv_photo, ImageLoadOptions.getOptions());
        }

        // Slider images replace photourl in the photo view; the count label appears only for more
        // than one, so three URLs show "3张".
        if (mItem.sliderurls != null && mItem.sliderurls.size() > 0) {
            iv_photo.setVisibility(View.VISIBLE);
            if (mItem.sliderurls.size() > 1) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(mItem.sliderurls.size() + "张");
            }
            ImageLoader.getInstance().displayImage(mItem.sliderurls.get(0), iv_photo, ImageLoadOptions.getOptions());
        }

        tv_summary.setText(mItem.summary);
        Utils.setNameView(tv_target_name, mItem.person);
        tv_time.setText(Utils.getTime(mItem.ctime));
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return mActivity.getLayoutInflater().inflate(R.layout.enterprise_info_header, parent, false);
        }
        return mActivity.getLayoutInflater().inflate(R.layout.adapter_item_note, parent, false);
    }
}
