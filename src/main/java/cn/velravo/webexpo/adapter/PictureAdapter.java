/*
 * Drives a picture grid in which the last list entry stands for a camera tile and every entry
 * before it is a local image path. Tapping the camera tile picks one image and inserts its path
 * just before the tile, then refreshes the whole grid. The tile is hidden once the adapter holds
 * six entries, which caps the grid at five pictures. browseImages is a static helper that opens
 * ImageBrowserActivity for a path list with a scale-up transition.
 */
package cn.velravo.webexpo.adapter;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.BitmapUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ImageBrowserActivity;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片 Adapter
 */
public class PictureAdapter extends BaseRecyclerViewAdapter<String> {

    private BaseActivity mActivity;

    public PictureAdapter(BaseActivity activity, ArrayList<String> list) {
        super(activity, list);
        mActivity = activity;
        setOnInViewClickListener(R.id.iv_picture, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                /** 相机点击 */
                if(position==getItemCount()-1){
                    // Only the first picked item is used, so the callback depends on items being
                    // non-empty.
                    AndroidImagePicker.getInstance().pickSingle(mActivity, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(List<ImageItem> items) {
                            /** 点击从相册选取图片 */
                            getList().add(getItemCount()-1, items.get(0).path);
                            notifyDataSetChanged();

                        }

                    });

                }else if(position<getItemCount()-1){
                }

            }
        });
    }

    public static void browseImages(BaseActivity activity, ArrayList<String> list, int position, View contentV, boolean isDeletable) {

        // The animation starts at the view's top-left corner at half its size. For example, a
        // 200×100 view grows from a 100×50 rectangle.
        Bundle bundle = ActivityOptions.makeScaleUpAnimation(contentV, 0, 0, contentV.getWidth()/2, contentV.getHeight()/2)
                .toBundle();

        bundle.putStringArrayList("photos", list);
        bundle.putInt("position", position);
        bundle.putBoolean("deletable", isDeletable);
        // The caller's onActivityResult receives the browser's result under request code 699.
        activity.startActivityForResult(ImageBrowserActivity.class, bundle, 699);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        ImageView ivPicture = holder.get(R.id.iv_picture);
        // Visibility is reset first because a recycled camera tile may have been hidden.
        ivPicture.setVisibility(View.VISIBLE);

        if(position==getItemCount()-1){
            ivPicture.setImageResource(R.drawable.ic_camera);
            // Six entries means five pictures plus the tile, so the tile is hidden and no more can
            // be added.
            if(getItemCount()==6){
                ivPicture.setVisibility(View.GONE);
            }
            return;
        }

        String imagePath = getItem(position);

        ImageView imageView = (ImageView) holder.get(R.id.iv_picture);
        // The bitmap is decoded from local storage on every bind.
        imageView.setImageBitmap(BitmapUtil.getBitmapFromSDcard(imagePath));

    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_picture, parent, false);
    }

}
