package android.pattern.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.pattern.BaseApplication;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Camera capture, saving photos and handing them to the gallery. */
public class PhotoUtils {

    /** Request code of the camera; onActivityResult gets the photo at the returned path. */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1;

    /** Opens the camera to write a new photo; returns the path the photo will be at. */
    public static String takePicture(Activity activity) {
        File file = newPhotoFile(activity);
        activity.startActivityForResult(captureIntent(activity, file), REQUEST_CODE_TAKE_PICTURE);
        return file.getAbsolutePath();
    }

    public static String takePicture(Fragment fragment) {
        Context context = fragment.getActivity();
        File file = newPhotoFile(context);
        fragment.startActivityForResult(captureIntent(context, file), REQUEST_CODE_TAKE_PICTURE);
        return file.getAbsolutePath();
    }

    private static Intent captureIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** The app's own picture folder (no storage permission needed). */
    static File photoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    private static File newPhotoFile(Context context) {
        return new File(photoDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Saves the bitmap as a new JPEG in the app's picture folder; returns its path, or null. */
    public static String savePhotoToSDCard(Bitmap bitmap) {
        Context context = BaseApplication.getInstance();
        File file = newPhotoFile(context);
        return BitmapUtil.saveBitmapToSdcard(context, file.getParent(), file.getName(), bitmap,
                Bitmap.CompressFormat.JPEG, 90);
    }

    public static Bitmap getBitmapFromFile(String path) {
        return BitmapUtil.getBitmapFromSDcard(path);
    }

    /** Copies the image into the system gallery. */
    public static void saveImgToGallery(String path) {
        Context context = BaseApplication.getInstance();
        File file = new File(path);
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, file.getName(), null);
        } catch (Exception e) {
            LogUtil.e("saveImgToGallery " + e);
        }
    }
}
