/*
 * Lists all tags with a swipe-revealed remove button on each row. initEvents requests the tags;
 * onGetPersonTags drops empty names, stores the list in mDatas and builds a new SwipeAdapter over
 * it. Tapping remove queues the tag in mPendingDeletes and asks TagController to delete it by
 * name. onDeleteTag shows the outcome, and on success takes the tag out of mDatas and refreshes
 * the list.
 */
package cn.velravo.webexpo.butler.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.ITagCallback;
import cn.velravo.webexpo.butler.controller.TagController;

import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Pagination;
import network.user.model.Tag;

/**
 * 标签管理
 */
public class TagsManageActivity extends WebExpoActivity implements ITagCallback {

    @BindView(R.id.mSwipeListView)
    SwipeListView mListView;

    /**
     * Null until the first successful load. It is read by position in onItemMenuClick, so it must
     * stay in the same order as the rows shown.
     */
    private ArrayList<Tag> mDatas;
    /**
     * Tags whose delete is pending, in the order they were asked for. onDeleteTag takes the first
     * of them and removes its row once the server confirms.
     */
    private ArrayList<Tag> mPendingDeletes = new ArrayList<>();
    private SwipeAdapter<Tag> mAdapter;
    private TagController mTagController = new TagController(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_tags_manage);
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTitle("标签");
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        mTagController.getTags();
    }

    @Override
    public void onGetPersonTags(boolean status, ArrayList<Tag> list, Pagination pagination, String msg) {
        if (status) {
            Iterator<Tag> it = list.iterator();
            while (it.hasNext()) {
                // TextUtils.isEmpty covers both null and "", so names "", null and "VIP" leave
                // only "VIP"; names made of spaces stay.
                if (TextUtils.isEmpty(it.next().name)) {
                    it.remove();
                }
            }
            mDatas = list;
            setData();
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onSetPersonTags(boolean status, String msg) {

    }

    @Override
    public void onDeleteTag(boolean status, String msg) {
        // The oldest pending tag is taken even on failure, so a failed reply doesn't shift later
        // replies onto the wrong tags. With nothing pending, no row is removed.
        Tag tag = mPendingDeletes.isEmpty() ? null : mPendingDeletes.remove(0);
        if (status) {
            showCustomToast("删除成功");
            // Nothing is refreshed if the tag is no longer in mDatas.
            if (tag != null && mDatas.remove(tag)) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showCustomToast(msg);
        }
    }

    private void setData() {
        mAdapter = new SwipeAdapter<Tag>(this, mDatas) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Tag data = (Tag) getItem(position);
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.adapter_item_tag_manage, null);
                    viewHolder.tvTagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                init(convertView, position);

                // The menu is cleared before the remove button is added, so a recycled row ends up
                // with one button.
                removeAllMenu(convertView);
                addMenuView(convertView, createView("移除", Color.rgb(255, 66, 0), R.id.tv_remove));

                viewHolder.tvTagName.setText(data.name);
                return convertView;
            }

        };
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View mView) {
                Tag data = mDatas.get(position);
                int viewId = mView.getId();
                if (viewId == R.id.tv_remove) {
                    // Queued before the request so that onDeleteTag finds it; tapping remove twice
                    // queues the tag twice and sends two deletes.
                    mPendingDeletes.add(data);
                    mTagController.deleteTag(data.name);
                }
            }
        });
    }

    /**
     * Builds a menu button that fills the row's height, with 50 px side padding and centered white
     * 16 sp text; its id lets onItemMenuClick tell which button was tapped.
     */
    private View createView(String title, int color, int viewId) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setPadding(50, 0, 50, 0);
        textView.setText(title);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundColor(color);
        textView.setId(viewId);
        return textView;
    }

    /**
     * Kept in the row's tag so that reused rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvTagName;
    }
}
