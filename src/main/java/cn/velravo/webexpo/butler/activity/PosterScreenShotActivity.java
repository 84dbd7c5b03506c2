/*
 * Shows a saved poster image full screen without the action bar, captures it shortly after the
 * screen resumes, and returns the captured image's path to the caller. The source path arrives in
 * the img extra. The result goes back under result with RESULT_OK, so callers start this screen
 * for a result, for which REQUEST_CODE_POSTER_SCREENSHOT is provided.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

/**
 * 截屏合成海报使用的容器
 */
public class PosterScreenShotActivity extends WebExpoActivity {

    /**
     * Request code that callers can pass when starting this screen for its result.
     */
    public static final int REQUEST_CODE_POSTER_SCREENSHOT = 999;
    private String mImagePath;

    @BindView(R.id.iv_poster)
    ImageView ivPoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_screen_shot);
        getSupportActionBar().hide();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mImagePath = getIntent().getStringExtra("img");
        // The bitmap is decoded from the mImagePath file, and the same path is later handed to the
        // screenshot routine.
        ivPoster.setImageBitmap(BitmapUtil.getBitmapFromSDcard(mImagePath));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 150 ms delay gives the ImageView time to lay out before it is captured.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //生成截屏
                View contentView = PosterScreenShotActivity.this.findViewById(R.id.iv_poster);
                // Captures only the iv_poster view. The path getViewScreenshot returns is what
                // goes back to the caller, not the input path.
                String resultPath = Utility.getViewScreenshot(PosterScreenShotActivity.this, contentView, false, mImagePath);
                Intent intent = new Intent();
                intent.putExtra("result", resultPath);
                // Sets the result and finishes, so the caller receives the path.
                PosterScreenShotActivity.this.setResult(Activity.RESULT_OK, intent);
                PosterScreenShotActivity.this.finish();
            }
        }, 150);

    }
}
