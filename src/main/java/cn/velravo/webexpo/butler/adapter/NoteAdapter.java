/*
 * Lists notes in a recycler, each row showing the target person's avatar, name and company, the
 * creator when one is present, the summary, the time and the first photo with a count. Tapping the
 * target avatar opens the person detail screen with the person as JSON and the event id given to
 * the constructor. Tapping the photo opens a read-only image browser. A long press on the summary
 * copies it to the clipboard. bindView normalises each note before drawing it, and that change
 * stays on the list item.
 */
package cn.velravo.webexpo.butler.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ImageBrowserActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NoteAdapter extends BaseRecyclerViewAdapter<Note> {

    public NoteAdapter(final BaseActivity activity, ArrayList<Note> data, final long eventId) {
        super(activity, data);
        // The handler receives the bound note as t, so it always uses the clicked row's data.
        setOnInViewClickListener(R.id.iv_target_avatar, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object t) {
                Note note = (Note) t;
                Bundle bundle = new Bundle();
                // The person is passed as JSON under key_contact, together with the event id under
                // event_id.
                bundle.putString("key_contact", new Gson().toJson(note.person));
                bundle.putLong("event_id", eventId);
                activity.startActivity(PersonDetailActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.iv_photo, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object t) {
                Note note = (Note) t;
                Intent i = new Intent(activity, ImageBrowserActivity.class);
                // The slider list is preferred. The fallback single-item list is reached only when
                // photourl is non-empty, because bindView makes the photo tappable only when
                // photourl or sliderurls has content.
                if (note.sliderurls != null && note.sliderurls.size() > 0) {
                    i.putStringArrayListExtra("photos", note.sliderurls);
                } else {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(note.photourl);
                    i.putStringArrayListExtra("photos", photos);
                }
                // editable false opens the browser in view-only mode.
                i.putExtra("editable", false);
                activity.startActivity(i);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Note note = getItem(position);

        final ImageView iv_target_avatar = holder.get(R.id.iv_target_avatar);
        ImageView iv_source_avatar = holder.get(R.id.iv_source_avatar);
        ImageView iv_photo = holder.get(R.id.iv_photo);
        TextView tv_summary = holder.get(R.id.tv_summary);
        TextView tv_target_name = holder.get(R.id.tv_target_name);
        TextView tv_source_name = holder.get(R.id.tv_source_name);
        TextView tv_source_title = holder.get(R.id.tv_source_title);
        final TextView tv_source_company = holder.get(R.id.tv_source_company);
        TextView tv_time = holder.get(R.id.tv_time);
        TextView tv_count = holder.get(R.id.tv_count);
        final TextView tv_target_company = holder.get(R.id.tv_target_company);
        final LinearLayout ll_source_container = holder.get(R.id.ll_source_container);

        // When there is no target, the creator becomes the target and user is cleared, which also
        // hides the creator section. The item itself is changed, so later binds skip this branch.
        if (note.person == null) {
            note.person = note.user;
            note.user = null;
        }

        // The creator section shows only when objid differs from the current profile id and a
        // creator remains after the swap above.
        if (note.objid != MainTabActivity.sProfile.id && note.user != null) {    // 显示创建人信息
            ll_source_container.setVisibility(View.VISIBLE);
        } else {
            ll_source_container.setVisibility(View.GONE);
        }

        // Without a creator, the source views keep their old content, but their container is
        // hidden above.
        if (note.user != null) {
            ImageLoader.getInstance().displayImage(note.user.avatarurl, iv_source_avatar, ImageLoadOptions.getOptions());
            Utils.setNameView(tv_source_name, note.user);
            // An empty or null title clears the view; any other value is shown in parentheses.
            if (!TextUtils.isEmpty(note.user.title)) {
                tv_source_title.setText("("+note.user.title+")");
            } else {
                tv_source_title.setText("");
            }
            tv_source_company.setText(note.user.company);
        }


        if (note.person != null) {
            tv_target_company.setText(note.person.company);
            ImageLoader.getInstance().displayImage(note.person.avatarurl, iv_target_avatar, ImageLoadOptions.getOptions());
        } else {
            tv_target_company.setText("");
            // Loading a null URL replaces the avatar a recycled row was showing.
            ImageLoader.getInstance().displayImage(null, iv_target_avatar, ImageLoadOptions.getOptions());
        }


        // Both views start hidden on every bind. The slider block runs after the photourl block,
        // so its first image wins. For example, three URLs show the first one with "3张", while a
        // single URL shows no count.
        iv_photo.setVisibility(View.GONE);
        tv_count.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(note.photourl)) {
            iv_photo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(note.photourl, iv_photo, ImageLoadOptions.getOptions());
        }

        if (note.sliderurls != null && note.sliderurls.size() > 0) {
            iv_photo.setVisibility(View.VISIBLE);
            if (note.sliderurls.size() > 1) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(note.sliderurls.size() + "张");
            }
            ImageLoader.getInstance().displayImage(note.sliderurls.get(0), iv_photo, ImageLoadOptions.getOptions());
        }

        tv_summary.setText(note.summary);

        Utils.setNameView(tv_target_name, note.person);
        tv_time.setText(Utils.getTime(note.ctime));
        // A new listener is created on every bind so it captures this row's note. Because it
        // returns false, the long press is reported as not consumed.
        tv_summary.setOnLongClickListener(new longClick(position, note));
    }

    @Override
    public View createView(ViewGroup viewgroup, int i) {
        return mInflater.inflate(R.layout.adapter_item_note, viewgroup, false);
    }

    class longClick implements View.OnLongClickListener {
        private int id;
        private Note note;

        public longClick(int id, Note note) {
            this.id = id;
            this.note = note;
        }

        @Override
        public boolean onLongClick(View v) {
            // mContext is inherited from the base adapter, and the copied text is the summary as
            // it was at bind time.
            Utility.copy(note.summary, mContext);
            WebExpoApplication.showCustomToast("内容已复制到剪贴板");
            return false;
        }
    }
}
