/*
 * Shows the photo list in a swipeable pager whose pages are built on demand and dropped again.
 * Each page is a zoomable view filled by the image loader. A page-change listener and each
 * deletion refresh the "n/total" title. Deleting removes from the same list the pager reads, then
 * forces every page to rebuild. It updates the result sent back and closes the screen once nothing
 * is left.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the pictures of the extra "photos" (urls or local paths), starting at the extra
 * "position", with the page number as the title. When the extra "deletable" is true, the right
 * button deletes the picture shown, and the remaining list goes back to the caller under "photos"
 * with RESULT_OK.
 */
public class ImageBrowserActivity extends WebExpoActivity {

    private ViewPager mViewPager;
    private ArrayList<String> mPhotos;
    private PagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_image_browser);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing extra becomes an empty list, so the pager and title code never meet null.
        mPhotos = getIntent().getStringArrayListExtra("photos");
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        // Only a deletable browser shows a right button label. The removal logic itself is in
        // onRightClicked.
        if (getIntent().getBooleanExtra("deletable", false)) {
            mTopView.setRightText("删除");
        }
        mViewPager = (ViewPager) findViewById(R.id.vp_photos);
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                String photo = mPhotos.get(position);
                ImageLoader.getInstance().displayImage(photo.contains("://") ? photo : "file://" + photo, photoView, ImageLoadOptions.getOptions());
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page reports as gone, so notifyDataSetChanged rebuilds all pages and a
                // deleted photo does not stay on screen.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageTitle();
            }
        });
        // The start page comes from the caller and defaults to the first photo.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Moving to page 0 on a new pager does not fire onPageSelected, so the first title is set
        // here.
        showPageTitle();
    }

    private void showPageTitle() {
        // The index is shown from one: the third of five photos reads "3/5". An empty list gets an
        // empty title.
        setTitle(mPhotos.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mPhotos.size());
    }

    @Override
    public void onRightClicked(View v) {
        if (mPhotos.isEmpty()) {
            return;
        }
        // The pager keeps its index after a removal. Deleting page 3 of 5 shows the former fourth
        // photo as "3/4". Deleting the last of three moves back to "2/2".
        mPhotos.remove(mViewPager.getCurrentItem());
        mAdapter.notifyDataSetChanged();
        showPageTitle();
        // The result is reset after each removal, so the caller gets the current list however the
        // screen is left.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("photos", mPhotos));
        // Once the last photo is gone, the screen closes with the empty list as its result.
        if (mPhotos.isEmpty()) {
            finish();
        }
    }
}
