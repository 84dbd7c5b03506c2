/*
 * Shows the image named by the "path" extra in a crop view and, when the right-hand "使用" button is
 * pressed, saves the cropped bitmap as a JPEG at quality 100. It returns the saved path under
 * "result" with RESULT_OK.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.pattern.util.BitmapUtil;
import android.view.View;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;

public class EditPictureActivity extends WebExpoActivity {

    public static final int REQUEST_CODE_EDIT_PICTURE = 9099;

    @BindView(R.id.icv_picture)
    ImageCropView icvPicture;

    private String mPicturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_edit_picture);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The caller must supply the source image path in the "path" extra.
        mPicturePath = getIntent().getStringExtra("path");

        icvPicture.setGridInnerMode(1);
        icvPicture.setGridOuterMode(1);
        icvPicture.setImageFilePath(mPicturePath);

        setTitle("");
        mTopView.setRightText("使用");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // The directory is the external storage root, then Pictures, with a trailing separator,
        // and the file name is fixed, so each use overwrites the previous background_picture.jpg.
        imagePath = BitmapUtil.saveBitmapToSdcard(this, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + Environment.DIRECTORY_PICTURES + File.separatorChar, "background_picture.jpg", icvPicture.getCroppedImage(), Bitmap.CompressFormat.JPEG, 100);

        Intent intent = new Intent();
        intent.putExtra("result", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
