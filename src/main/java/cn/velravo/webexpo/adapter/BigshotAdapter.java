/*
 * Shows featured guests, each as a square picture plus the guest's name, title and company, all
 * read from the item's guest. The picture URL has its size segment removed and is loaded without
 * resizing. Tapping the root container opens BigShotDetailActivity with the item as JSON under
 * "big_shot".
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.BigShotDetailActivity;
import cn.velravo.webexpo.butler.model.BigShot;

import com.google.gson.Gson;

import java.util.List;

import network.user.util.NetworkUtils;

public class BigshotAdapter extends BaseRecyclerViewAdapter<BigShot> {

    private BaseActivity mActivity;

    public BigshotAdapter(final BaseActivity activity, List<BigShot> list) {
        super(activity, list);
        mActivity = activity;
        setOnInViewClickListener(R.id.ll_root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("big_shot", new Gson().toJson(values));
                activity.startActivity(BigShotDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        BigShot bigshot = getItem(position);
        ImageView avatar = (ImageView) holder.get(R.id.iv_picture);

        // Debug logging only; the URL used for display is computed on the next lines.
        LogUtil.d("zheng avatarurl:" + bigshot.guest.avatarurl);
        LogUtil.d("zheng replace:" + bigshot.guest.avatarurl.replace("\\/100x100", ""));
        // Removes the "/100x100" path segment, so ".../100x100/a.jpg" becomes ".../a.jpg" before
        // loading.
        String removed100 = bigshot.guest.avatarurl.replace("/100x100", "");

        NetworkUtils.displayPictureWithoutResize(removed100, R.drawable.default_img, avatar);

        TextView name = (TextView) holder.get(R.id.tv_name);
        TextView rank = (TextView) holder.get(R.id.tv_rank);
        TextView company = (TextView) holder.get(R.id.tv_company);

        // Square picture, two fifths of the screen width
        int size = 2 * BaseActivity.mScreenWidth / 5;
        // With integer math, a screen width of 1080 gives 2 * 1080 / 5 = 432 pixels for both width
        // and height.
        avatar.getLayoutParams().width = size;
        avatar.getLayoutParams().height = size;
        avatar.invalidate();

        LogUtil.d("zhengs bigshot width: " + avatar.getWidth() + " height:" + avatar.getHeight());

        // Every text comes from bigshot.guest, the same object whose avatarurl is read above.
        name.setText(bigshot.guest.realname);
        rank.setText(bigshot.guest.title);
        company.setText(bigshot.guest.company);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_big_shot_discover, parent, false);
    }
}
